/*
 * Follows activation from the message view. While Connection refuses to send, the view stays,
 * savedValue keeps 3 and nothing is stored. Once it delivers, three messages go out, play starts
 * and 0 is stored in QH2000. A rebuilt canvas then reads that 0 and reaches play with neither the
 * view nor any message.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.Test;
import org.microemu.cldc.sms.Connection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActivationTest {
    /**
     * Opening with create set to true means the count is 0 before anything was saved, rather than
     * an exception.
     */
    private static int records() throws Exception {
        final RecordStore store = RecordStore.openRecordStore("QH2000", true);
        final int records = store.getNumRecords();
        store.closeRecordStore();
        return records;
    }

    @Test
    void sendingStaysUnpaidUntilTheMessagesGoOutThenPlayStartsAndALaterStartSkipsTheView() throws Exception {
        GameCanvas canvas = Game.intro();
        assertEquals(3, canvas.savedValue);
        // Hiding the canvas (a call, say) leaves the view where it is.
        canvas.hideNotify();
        Game.sleep(100);
        assertEquals(GameCanvas.stateTextView, canvas.subState);
        Game.press(Game.LEFT_SOFT);
        Game.await("the sending screen", () -> canvas.messageState == 1);
        // Connection.send throws while delivery is off, so the test expects the failure code 1.
        Game.await("pay to fail", () -> canvas.code == 1);
        // This waits a few frames, so that a late switch away from the view would be seen.
        Game.sleep(300);
        assertEquals(GameCanvas.stateTextView, canvas.subState);
        assertEquals(3, canvas.savedValue);
        assertEquals(0, records());
        assertTrue(Connection.sent.isEmpty());

        Connection.deliver(true);
        Game.press(Game.LEFT_SOFT);
        Game.await("play", () -> canvas.screenState == 2 && canvas.subState == 0);
        assertEquals(3, Connection.sent.size());
        for (final String[] message : Connection.sent) {
            // Each message goes to the configured port, and its text is the account followed by
            // 14, the byte handed to pay.
            assertArrayEquals(new String[] { "sms://" + canvas.port, canvas.account + "14" }, message);
        }
        assertEquals(0, canvas.savedValue);
        final RecordStore store = RecordStore.openRecordStore("QH2000", false);
        assertEquals(0, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
        store.closeRecordStore();

        // A later start reads the stored 0 and goes from the intro straight to play.
        Connection.sent.clear();
        // Clearing canvas makes startApp build a fresh GameCanvas, as a new launch does, and that
        // canvas reads the stored record.
        king_Of_The_Fight.instance.canvas = null;
        king_Of_The_Fight.instance.startApp();
        Game.canvas = king_Of_The_Fight.instance.canvas;
        assertEquals(0, Game.canvas.savedValue);
        Game.await("the title", () -> Game.canvas.screenState == 1 && Game.canvas.subState == -1);
        Game.toMenu();
        Game.startMatch();
        Game.await("the round intro", () -> Game.canvas.screenState == 2 && Game.canvas.subState == 5);
        Game.await("play", () -> Game.canvas.subState == 0);
        assertTrue(Connection.sent.isEmpty());
    }
}
