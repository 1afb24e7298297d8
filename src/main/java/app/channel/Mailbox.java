package app.channel;

import ua.e_2;

public interface Mailbox extends ChannelProvider {
    Object send(Request request, e_2 continuation);

    boolean offer(Request request);
}
