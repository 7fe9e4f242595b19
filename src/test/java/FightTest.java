/*
 * Plays one match by keys. Walking and jumping move fighterOne, and fighterTwo moves on its own.
 * Punches at close range freeze play on a hit, lower fighterTwo's health and fill fighterOne's
 * armor gauge, while the clock digits count down from 99.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FightTest {
    @Test
    void keysMoveAndAttackTheAiMovesHitsCostHealthAndFillTheGaugeTheClockRuns() {
        final GameCanvas canvas = Game.play();
        final Fighter one = Game.fighterOne(), two = Game.fighterTwo();
        final short[] clock = (short[]) Game.field(canvas, "numberDigits");
        final int oneX = one.posX, twoX = two.posX;
        canvas.keyPressed(Game.RIGHT);
        Game.await("fighterOne to walk", () -> one.action == 2 && one.posX != oneX);
        canvas.keyReleased(Game.RIGHT);
        Game.await("fighterTwo to move", () -> two.posX != twoX);
        canvas.keyPressed(Game.UP);
        Game.await("fighterOne to jump", () -> one.action == 4);
        canvas.keyReleased(Game.UP);
        Game.await("fighterOne to land", () -> one.action != 4);

        boolean froze = false;
        // Up to 40 punches are thrown, stopping once both a health loss and a freeze were seen;
        // the freeze check only samples every 10 ms, so a single hit can slip past it.
        for (int i = 0; i < 40 && (two.health == 50 || !froze); ++i) {
            // Before each punch, fighterTwo is put back 25 px in front of fighterOne, undoing
            // whatever its own moves did since the last punch.
            two.posX = one.posX + 25;
            canvas.keyPressed(Game.PUNCH);
            for (int frame = 0; frame < 20; ++frame) {
                froze |= canvas.subState == 3;
                Game.sleep(10);
            }
            canvas.keyReleased(Game.PUNCH);
            Game.sleep(60);
        }
        assertTrue(froze, "a hit freezes play");
        assertTrue(two.health < 50, "a punch costs fighterTwo health");
        assertNotEquals((byte) 0, Game.field(one, "armor"), "a punch fills fighterOne's gauge");
        assertTrue(clock[0] * 10 + clock[1] < 99, "the clock counts down");
        assertEquals(2, canvas.screenState);
    }
}
