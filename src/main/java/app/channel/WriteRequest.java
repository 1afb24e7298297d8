/*
 * Immutable Request message that carries a target Endpoint for passing through a Mailbox.
 */
package app.channel;

public final class WriteRequest implements Request {
    private final Endpoint target;

    public WriteRequest(Endpoint target) {
        this.target = target;
    }

    public final Endpoint getTarget() {
        return target;
    }
}
