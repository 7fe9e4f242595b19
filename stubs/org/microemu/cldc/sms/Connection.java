// Stand-in for the phone's premium-SMS billing: the "sms" connection that MicroEmulator's
// Connector looks up for "sms://" addresses. It answers unpaid: send throws an IOException unless
// a test's own call to deliver(true) lets it deliver, and then it keeps each message's address and
// text in sent for that test to read.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private static boolean delivering;

    /**
     * Each delivered message as {address, text}.
     */
    public static final Vector<String[]> sent = new Vector<String[]>();

    private String address;

    public static void deliver(final boolean on) {
        delivering = on;
    }

    public javax.microedition.io.Connection openConnection(final String name, final int mode, final boolean timeouts) {
        this.address = name;
        return this;
    }

    public Message newMessage(final String type) {
        return new Text(this.address);
    }

    public void send(final Message message) throws IOException {
        if (!delivering) {
            throw new IOException("message not sent");
        }
        final Text text = (Text) message;
        sent.addElement(new String[] { text.address, text.payload });
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        final String address;
        String payload;

        Text(final String address) {
            this.address = address;
        }

        public void setPayloadText(final String data) {
            this.payload = data;
        }
    }
}
