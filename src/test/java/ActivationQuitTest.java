/*
 * Checks the message view: the raw key codes -2 and -1 scroll its text down and back again, and
 * the right soft key ends the MIDlet instead of starting play.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ActivationQuitTest {
    @Test
    void scrollKeysMoveTheTextAndTheRightSoftKeyEndsTheMidlet() {
        final GameCanvas canvas = Game.intro();
        final int scrolled = (Integer) Game.field(canvas, "textScrollY");
        Game.press(-2);
        Game.await("the text scrolled down", () -> (Integer) Game.field(canvas, "textScrollY") > scrolled);
        Game.press(-1);
        Game.await("the text scrolled back", () -> (Integer) Game.field(canvas, "textScrollY") == scrolled);
        Game.press(Game.RIGHT_SOFT);
        Game.await("the MIDlet destroyed", Game::destroyed);
        // The view is still current, so quitting never passed through play.
        assertEquals(GameCanvas.stateTextView, canvas.subState);
    }
}
