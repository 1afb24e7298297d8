/*
 * Exposes a Flow of requests for consumers to collect, and Mailbox builds on it.
 */
package app.channel;

import kotlinx.coroutines.flow.Flow;

public interface ChannelProvider {
    Flow getChannel();
}
