/*
 * Walks through the pause menu during play. The left soft key or hiding the canvas opens it at
 * option 0, and option 0 resumes. Option 3 toggles sound, and option 1 opens help, which the right
 * soft key closes back to the menu and then to play. Option 2 loads back to the title with both
 * fighters cleared.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class PauseTest {
    private static void await(final GameCanvas canvas, final int subState) {
        Game.await("fight step " + subState, () -> canvas.screenState == 2 && canvas.subState == subState);
    }

    @Test
    void thePauseMenuResumesHelpsTogglesSoundAndLeavesTheMatch() {
        final GameCanvas canvas = Game.play();
        Game.press(Game.LEFT_SOFT);
        await(canvas, 1);
        assertEquals(0, canvas.optionIndex);
        Game.press(Game.FIRE);
        await(canvas, 0);

        // hideNotify pauses play just as the left soft key does.
        canvas.hideNotify();
        await(canvas, 1);
        // Up from option 0 wraps to the last option, 3.
        Game.press(Game.UP);
        assertEquals(3, canvas.optionIndex);
        Game.press(Game.FIRE);
        assertFalse(canvas.soundOn);
        Game.press(Game.DOWN);
        Game.press(Game.DOWN);
        assertEquals(1, canvas.optionIndex);
        Game.press(Game.FIRE);
        await(canvas, 2);
        Game.press(Game.RIGHT_SOFT);
        await(canvas, 1);
        Game.press(Game.RIGHT_SOFT);
        await(canvas, 0);

        Game.press(Game.LEFT_SOFT);
        await(canvas, 1);
        Game.press(Game.DOWN);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.await("loading back to the title", () -> canvas.screenState == 3);
        Game.await("the main menu", () -> canvas.screenState == 1 && canvas.subState == 0);
        assertNull(Game.fighterOne());
        assertNull(Game.fighterTwo());
    }
}
