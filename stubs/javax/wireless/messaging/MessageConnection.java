// Stand-in for the phone's messaging API (JSR 120), which no registry serves: only what PaySender
// calls.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    /**
     * A new message of the given type, addressed to where the connection was opened.
     */
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
