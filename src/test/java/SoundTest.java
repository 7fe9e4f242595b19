/*
 * Checks main menu entry 4: each left soft press flips soundOn, and the right soft key returns to
 * the main menu keeping the last setting, which here is off after three presses.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SoundTest {
    @Test
    void leftSoftKeyTogglesSoundAndRightSoftKeyReturns() {
        final GameCanvas canvas = Game.menu();
        Game.choose(4);
        assertEquals(4, canvas.subState);
        assertTrue(canvas.soundOn);
        Game.press(Game.LEFT_SOFT);
        assertFalse(canvas.soundOn);
        Game.press(Game.LEFT_SOFT);
        assertTrue(canvas.soundOn);
        Game.press(Game.LEFT_SOFT);
        Game.press(Game.RIGHT_SOFT);
        Game.await("the main menu", () -> canvas.screenState == 1 && canvas.subState == 0);
        assertFalse(canvas.soundOn);
    }
}
