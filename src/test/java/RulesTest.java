/*
 * Checks rules of the fight on one match, started once for the class: how recordRoundResult picks
 * a round's winner, the double-tap window that starts a run, the overlap test of trimmed hit
 * boxes, and the column mirroring of a left-facing fighter. Private methods are reached by
 * reflection, and the tests share one canvas, so the first puts health and wins back.
 */
import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the fight rests on, each played against one running match.
 */
class RulesTest {
    private static GameCanvas canvas;

    @BeforeAll
    static void play() {
        canvas = Game.play();
    }

    /**
     * The method is looked up by its exact parameter types; anything it throws comes back wrapped
     * in InvocationTargetException.
     */
    private static Object call(final Object owner, final String name, final Class<?>[] types, final Object... args) throws Exception {
        final Method method = owner.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(owner, args);
    }

    /**
     * Sets both healths and scores a round directly, without waiting for play to end it.
     */
    private static int result(final int healthOne, final int healthTwo) throws Exception {
        Game.fighterOne().health = (byte) healthOne;
        Game.fighterTwo().health = (byte) healthTwo;
        call(canvas, "recordRoundResult", new Class<?>[0]);
        return canvas.roundResult;
    }

    @Test
    void theRoundGoesToMoreHealthAndATieOrDoubleKnockOutShowsADraw() throws Exception {
        // Pausing first keeps play frames from acting on the healths set below.
        Game.press(Game.LEFT_SOFT);
        Game.await("the pause menu", () -> canvas.subState == 1);
        assertEquals(1, result(30, 20));
        // roundWins holds one row per fighter, and each won round fills that row's next slot, so a
        // second win turns {1,0} into {1,1}.
        assertArrayEquals(new int[] { 1, 0 }, canvas.roundWins[0]);
        assertEquals(1, result(30, 20));
        assertArrayEquals(new int[] { 1, 1 }, canvas.roundWins[0]);
        assertEquals(2, result(5, 40));
        assertArrayEquals(new int[] { 1, 0 }, canvas.roundWins[1]);
        // Equal health gives a draw and marks no slot.
        assertEquals(0, result(25, 25));
        assertArrayEquals(new int[] { 1, 0 }, canvas.roundWins[1]);
        // Both below 0: a draw is shown, but the side with more health still gets the round.
        assertEquals(0, result(-3, -1));
        assertArrayEquals(new int[] { 1, 1 }, canvas.roundWins[1]);
        // Wins and health are reset so the match goes on unchanged for the other tests.
        canvas.roundWins = new int[][] { new int[2], new int[2] };
        Game.fighterOne().health = 50;
        Game.fighterTwo().health = 50;
        Game.press(Game.RIGHT_SOFT);
        Game.await("play", () -> canvas.subState == 0);
    }

    @Test
    void aSecondPressWithinFourFramesRuns() {
        // Waiting for repeatCount 0 makes sure no earlier tap is still inside the window.
        Game.await("play", () -> canvas.subState == 0 && canvas.repeatCount == 0);
        canvas.keyPressed(Game.LEFT);
        canvas.keyReleased(Game.LEFT);
        Game.sleep(60);
        // A second left press 60 ms after the first falls inside the window and starts a run.
        canvas.keyPressed(Game.LEFT);
        assertTrue(canvas.repeating);
        canvas.keyReleased(Game.LEFT);
        assertFalse(canvas.repeating, "releasing a direction ends the run");

        Game.await("the window to close", () -> canvas.repeatCount == 0);
        canvas.keyPressed(Game.DOWN);
        canvas.keyReleased(Game.DOWN);
        // repeatCount falling back to 0 marks the end of the window, so the next press is only a
        // first tap.
        Game.await("five play frames", () -> canvas.repeatCount == 0);
        canvas.keyPressed(Game.DOWN);
        assertFalse(canvas.repeating, "a press after the window is no double tap");
        canvas.keyReleased(Game.DOWN);

        Game.await("the window to close", () -> canvas.repeatCount == 0);
        canvas.keyPressed(Game.UP);
        canvas.keyReleased(Game.UP);
        canvas.keyPressed(Game.UP);
        assertFalse(canvas.repeating, "up never runs");
        assertEquals(0, canvas.repeatCount);
        canvas.keyReleased(Game.UP);
    }

    @Test
    void hitBoxesTouchOnlyWhereTheirTrimmedRectanglesOverlap() throws Exception {
        final Fighter fighter = new Fighter(canvas, 0, false, 40, 180);
        final Class<?>[] types = { int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class };
        // 32 px boxes keep 14 px half extents, so their centres must be less than 28 apart.
        assertEquals(true, call(fighter, "collisionCheck", types, 0, 0, 32, 32, 27, 20, 32, 32));
        assertEquals(14, fighter.contactX);
        assertEquals(14 + 15, fighter.contactY);
        // A centre gap of exactly 28 across, or 28 up, is the first that misses, so the overlap
        // test is strict and holds on both axes.
        assertEquals(false, call(fighter, "collisionCheck", types, 0, 0, 32, 32, 28, 0, 32, 32));
        assertEquals(false, call(fighter, "collisionCheck", types, 0, 0, 32, 32, 0, -28, 32, 32));
    }

    @Test
    void aFighterFacingLeftIsMirroredColumnForColumnAndWhatFollowsIsNotClipped() throws Exception {
        // An off-screen 176 by 208 image gives a Graphics whose pixels can be read back.
        final Image screen = Image.createImage(176, 208);
        final Graphics graphics = screen.getGraphics();
        // A two-pixel image, red then blue, makes a mirror visible as swapped columns.
        final Image image = Image.createRGBImage(new int[] { 0xff0000, 0x0000ff }, 2, 1, false);
        call(Game.fighterOne(), "flipImage", new Class<?>[] { Graphics.class, Image.class, int.class, int.class }, graphics, image, 10, 10);
        graphics.setColor(0x00ff00);
        // Drawing at the top-left after flipImage shows that no clip it set blocks later drawing.
        graphics.fillRect(0, 0, 1, 1);
        final int[] pixels = new int[3];
        // Reading from x 9 shows blue then red, the mirrored pair, with white after it, so nothing
        // else was drawn.
        screen.getRGB(pixels, 0, 3, 9, 9, 3, 1);
        assertArrayEquals(new int[] { 0x0000ff, 0xff0000, 0xffffff }, new int[] { pixels[0] & 0xffffff, pixels[1] & 0xffffff, pixels[2] & 0xffffff });
        screen.getRGB(pixels, 0, 1, 0, 0, 1, 1);
        assertEquals(0x00ff00, pixels[0] & 0xffffff);
    }
}
