/*
 * Immutable Request message that carries a source Pipe for passing through a Mailbox.
 */
package app.channel;

public final class CloseRequest implements Request {
    private final Pipe source;

    public CloseRequest(Pipe source) {
        this.source = source;
    }

    public final Pipe getSource() {
        return source;
    }
}
