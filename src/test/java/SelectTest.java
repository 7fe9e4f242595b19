/*
 * Checks the select screen. The direction keys step menuIndex between slots along the moves traced
 * below, and the slot 0 preview fighter moves while the text scrolls up. Fire then loads the first
 * round, with fighterOne of the picked kind and fighterTwo of kind roundCount.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class SelectTest {
    private static void move(final GameCanvas canvas, final int key, final int slot) {
        Game.press(key);
        assertEquals(slot, canvas.menuIndex);
    }

    @Test
    void selectMovesBetweenSlotsAndConfirmStartsTheRoundIntro() {
        final GameCanvas canvas = Game.menu();
        Game.choose(1);
        Game.await("the select screen", () -> canvas.screenState == 7);
        assertEquals(0, canvas.menuIndex);
        // From slot 0, right goes to 3 and left goes from 3 to 1, while down cycles 3, 2, 0; each
        // slot is checked after a press of about two frames.
        move(canvas, Game.RIGHT, 3);
        move(canvas, Game.LEFT, 1);
        move(canvas, Game.RIGHT, 3);
        move(canvas, Game.DOWN, 2);
        move(canvas, Game.DOWN, 0);
        move(canvas, Game.UP, 2);
        move(canvas, Game.LEFT, 1);
        move(canvas, Game.UP, 0);
        // The preview runs: its x steps while the text scrolls.
        final Fighter preview = ((Fighter[]) Game.field(canvas, "menuFighters"))[0];
        final short textY = canvas.textY;
        Game.await("the preview", () -> canvas.textY < textY - 5 && preview.posX != 0);
        move(canvas, Game.LEFT, 1);
        Game.press(Game.FIRE);
        Game.await("the loading bar", () -> canvas.screenState == 3);
        Game.await("the round intro", () -> canvas.screenState == 2 && canvas.subState == 5);
        // Slot 1 was picked, so fighterOne is of kind 1.
        assertEquals(1, Game.field(Game.field(canvas, "fighterOne"), "kind"));
        assertEquals((int) canvas.roundCount, Game.field(Game.field(canvas, "fighterTwo"), "kind"));
        assertNotEquals(null, canvas.gaugeIcons);
    }
}
