package app.channel;

import Qa.E_2;
import Qa.x_2;

import pa.I_2;

import ua.e_2;

final class ChannelMailbox implements Mailbox {
    private final x_2 channel;

    public ChannelMailbox() {
        this.channel = E_2.b(0, 16, Pa.a_2.DROP_OLDEST, 1, null);
    }

    @Override
    public Object send(Request request, e_2 continuation) {
        Object result = getChannel().c(request, continuation);
        if (result == va.b_2.f()) {
            return result;
        }
        return I_2.a;
    }

    @Override
    public boolean offer(Request request) {
        return getChannel().g(request);
    }

    @Override
    public x_2 getChannel() {
        return this.channel;
    }
}
