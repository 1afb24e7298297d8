package app.channel;

import Qa.f_2;

public interface ChannelProvider {
    f_2 getChannel();
}
