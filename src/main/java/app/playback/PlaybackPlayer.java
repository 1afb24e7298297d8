/*
 * Player contract with synchronous position and duration queries and two Continuation-taking
 * calls, prepareSource and seekTo, that return Object in the Kotlin suspend style.
 */
package app.playback;

import kotlin.coroutines.Continuation;

public interface PlaybackPlayer {
    long getCurrentPosition(long duration, int version);

    long getDuration(long duration, long position, int version);

    Object prepareSource(long duration, Continuation continuation);

    Object seekTo(long duration, long position, Continuation continuation);
}
