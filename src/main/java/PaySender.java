import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends the activation text messages that the welcome text asks for, to the port and with the
 * account that GameCanvas.readConfig read from /yicha.txt.
 */
public final class PaySender {

    /**
     * Sends three messages, each the account followed by b. Returns 0 only when all three went
     * out, otherwise 1.
     */
    public final byte pay(final byte b) {
        final GameCanvas canvas = king_Of_The_Fight.instance.canvas;
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open("sms://" + canvas.port);
            for (int i = 0; i < 3; ++i) {
                final TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                message.setPayloadText(canvas.account + b);
                connection.send(message);
            }
            return 0;
        }
        catch (Exception ex) {
            System.out.println("pay: " + ex);
            return 1;
        }
        finally {
            if (connection != null) {
                try {
                    connection.close();
                }
                catch (IOException ex) {}
            }
        }
    }
}
