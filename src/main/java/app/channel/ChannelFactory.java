/*
 * Creates a new ChannelMailbox on each call and returns it typed as the Mailbox interface.
 */
package app.channel;

public abstract class ChannelFactory {
    public static final Mailbox createChannel() {
        return new ChannelMailbox();
    }
}
