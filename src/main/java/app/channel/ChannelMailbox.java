/*
 * Backs a Mailbox with a Kotlin MutableSharedFlow, so callers can emit requests with the
 * suspending send or the non-suspending offer.
 */
package app.channel;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.BufferOverflow;

final class ChannelMailbox implements Mailbox {
    private final MutableSharedFlow channel;

    public ChannelMailbox() {
        // Replays nothing and buffers up to 16 requests. When the buffer is full the oldest is
        // dropped, so emit never suspends and tryEmit always succeeds.
        this.channel = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public Object send(Request request, Continuation continuation) {
        Object result = getChannel().emit(request, continuation);
        // Passes the suspension marker back so the coroutine resumes later. Otherwise it reports
        // completion as Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean offer(Request request) {
        return getChannel().tryEmit(request);
    }

    @Override
    public MutableSharedFlow getChannel() {
        return this.channel;
    }
}
