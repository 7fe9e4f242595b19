/*
 * Checks both ways a match ends back at the title: losing to the first opponent, and beating the
 * last opponent on time after roundCount is set to 3. Each return passes through loading, clears
 * both fighters and resets roundCount to 0.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class MatchEndTest {
    private static void toTitle(final GameCanvas canvas) {
        Game.await("loading back to the title", () -> canvas.screenState == 3);
        Game.await("the title's opening bars", () -> canvas.screenState == 1);
        Game.await("the main menu", () -> canvas.subState == 0);
        assertNull(Game.fighterOne());
        assertNull(Game.fighterTwo());
        assertEquals(0, canvas.roundCount);
    }

    /** Lets the clock run out with fighterTwo behind on health. */
    private static void timeUp(final GameCanvas canvas) {
        Game.await("play", () -> canvas.screenState == 2 && canvas.subState == 0);
        // Health 10 leaves fighterTwo behind fighterOne's starting health, so the time-up round
        // goes to fighterOne.
        Game.fighterTwo().health = 10;
        final short[] clock = (short[]) Game.field(canvas, "numberDigits");
        // Zeroing both digits makes the clock read 00, so the round times up on a following frame.
        clock[0] = 0;
        clock[1] = 0;
        Game.await("time up", () -> canvas.subState == 11);
        Game.await("the time-up result", () -> canvas.subState == 12);
        Game.await("the closing wipe", () -> canvas.subState == 7);
    }

    @Test
    void aLostMatchAndATimeUpWinAgainstTheLastOpponentReturnToTheTitle() {
        final GameCanvas canvas = Game.play();
        Game.fighterOne().health = -1;
        Game.await("the closing wipe", () -> canvas.subState == 7);
        assertEquals(2, canvas.roundResult);
        Game.await("play", () -> canvas.subState == 0);
        Game.fighterOne().health = -1;
        toTitle(canvas);

        Game.startMatch();
        Game.await("the round intro", () -> canvas.screenState == 2 && canvas.subState == 5);
        // With roundCount 3 this is the last opponent, so two wins end the match rather than bring
        // a new one.
        canvas.roundCount = 3;
        timeUp(canvas);
        assertEquals(1, canvas.roundResult);
        timeUp(canvas);
        toTitle(canvas);
    }
}
