/*
 * Request channel with a suspending send and a non-suspending offer that returns whether it
 * accepted the request.
 */
package app.channel;

import kotlin.coroutines.Continuation;

public interface Mailbox extends ChannelProvider {
    Object send(Request request, Continuation continuation);

    boolean offer(Request request);
}
