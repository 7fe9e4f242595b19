import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HelpTest {
    @Test
    void helpPagesOnAndBackAndStopsOnItsLastPage() {
        final GameCanvas canvas = Game.menu();
        Game.choose(2);
        assertEquals(2, canvas.subState);
        Game.press(Game.FIRE);
        Game.press(Game.DOWN);
        assertEquals(2, canvas.pageIndex);
        // Past the last of the three pages nothing is drawn and the page steps back.
        Game.press(Game.LEFT_SOFT);
        Game.await("the last page again", () -> canvas.pageIndex == 2);
        Game.press(Game.UP);
        assertEquals(1, canvas.pageIndex);
        Game.press(Game.RIGHT_SOFT);
        Game.await("the main menu", () -> canvas.subState == 0);
    }
}
