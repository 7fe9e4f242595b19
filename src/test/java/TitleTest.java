/*
 * Checks that a key other than fire also leaves the title through the opening bars to the main
 * menu. The menu cursor wraps from 0 up to 4 and back down to 0, and the left soft key confirms
 * the entry under the cursor as fire does.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TitleTest {
    @Test
    void anyKeyOpensTheBarsThenTheMenuWhoseCursorWraps() {
        final GameCanvas canvas = Game.start();
        Game.press(Game.RIGHT);
        Game.await("the opening bars", () -> canvas.subState == -2);
        Game.await("the main menu", () -> canvas.subState == 0);
        Game.press(Game.UP);
        assertEquals(4, canvas.mainMenuCursor);
        Game.press(Game.DOWN);
        assertEquals(0, canvas.mainMenuCursor);
        Game.press(Game.DOWN);
        assertEquals(1, canvas.mainMenuCursor);
        Game.press(Game.LEFT_SOFT);
        Game.await("help, entry 2", () -> canvas.subState == 2);
    }
}
