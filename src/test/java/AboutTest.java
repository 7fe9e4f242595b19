/*
 * Checks that main menu entry 3 opens a page that ignores fire and goes back to the main menu only
 * on the right soft key.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AboutTest {
    @Test
    void aboutShowsTheServicePageUntilTheRightSoftKey() {
        final GameCanvas canvas = Game.menu();
        Game.choose(3);
        assertEquals(3, canvas.subState);
        Game.press(Game.FIRE);
        assertEquals(3, canvas.subState);
        Game.press(Game.RIGHT_SOFT);
        Game.await("the main menu", () -> canvas.subState == 0);
    }
}
