/*
 * Immutable Request message that carries a source Endpoint for passing through a Mailbox.
 */
package app.channel;

public final class ReadRequest implements Request {
    private final Endpoint source;

    public ReadRequest(Endpoint source) {
        this.source = source;
    }

    public final Endpoint getSource() {
        return source;
    }
}
