/*
 * Immutable Request message that carries a target Sink for passing through a Mailbox.
 */
package app.channel;

public final class FlushRequest implements Request {
    private final Sink target;

    public FlushRequest(Sink target) {
        this.target = target;
    }

    public final Sink getTarget() {
        return target;
    }
}
