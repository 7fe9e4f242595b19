/*
 * Checks that main menu entry 5, reached by wrapping up from entry 1, stops the frame loop and
 * destroys the MIDlet.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class ExitTest {
    @Test
    void exitEndsTheFrameLoopAndDestroysTheMidlet() {
        final GameCanvas canvas = Game.menu();
        Game.press(Game.UP);
        Game.choose(5);
        Game.await("the MIDlet destroyed", Game::destroyed);
        assertFalse(GameCanvas.running);
    }
}
