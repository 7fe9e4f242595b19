/*
 * Checks that a knock-out wins a round, which is marked in roundWins[0]. Play then passes through
 * the result, the wipes and the intro steps and resumes with health restored. A second knock-out
 * ends the match, loads a new opponent of kind 1 and resets the win marks.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

class RoundTest {
    /** Knocks fighterTwo out and follows the result, the closing and opening wipes and the next intro. */
    static void knockOut(final GameCanvas canvas) {
        // Health below 0 counts as a knock-out on the next play frame.
        Game.fighterTwo().health = -1;
        Game.await("the result", () -> canvas.subState == 6);
        Game.await("the closing wipe", () -> canvas.subState == 7);
    }

    @Test
    void knockOutsWinRoundsAndTwoWinsBringTheNextOpponent() {
        final GameCanvas canvas = Game.play();
        final Fighter first = Game.fighterTwo();
        knockOut(canvas);
        assertEquals(1, canvas.roundResult);
        assertArrayEquals(new int[] { 1, 0 }, canvas.roundWins[0]);
        Game.await("the black pause", () -> canvas.subState == 8);
        Game.await("the opening wipe", () -> canvas.subState == 9);
        Game.await("the later-round intro", () -> canvas.subState == 10);
        assertEquals(50, first.health);
        Game.await("play", () -> canvas.subState == 0);

        Game.fighterTwo().health = -1;
        Game.await("the match to end", () -> canvas.screenState == 3);
        // roundCount counts beaten opponents, and the new fighterTwo's kind follows it.
        assertEquals(1, canvas.roundCount);
        Game.await("the next opponent's intro", () -> canvas.screenState == 2 && canvas.subState == 5);
        assertNotSame(first, Game.fighterTwo());
        assertEquals(1, Game.field(Game.fighterTwo(), "kind"));
        assertArrayEquals(new int[] { 0, 0 }, canvas.roundWins[0]);
        Game.await("play", () -> canvas.subState == 0);
    }
}
