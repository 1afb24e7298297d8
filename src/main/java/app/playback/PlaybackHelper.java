/*
 * Static playback helpers whose bodies ignore the player and the numeric arguments. Both getters
 * return a packed Offset(0f, 0f), and the seek entry points forward to async forms that return
 * A_2.b(A_2.b.a()).
 */
package app.playback;

import X0.A_2;

import androidx.compose.ui.geometry.OffsetKt;

import kotlin.coroutines.Continuation;

public abstract class PlaybackHelper {
    public static long getDuration(PlaybackPlayer player, long duration, long position, int version) {
        // Offset packs two floats into one long, so with both values zero the result is 0L.
        return OffsetKt.Offset(0f, 0f);
    }

    public static long getPosition(PlaybackPlayer player, long position, int version) {
        return OffsetKt.Offset(0f, 0f);
    }

    public static Object seekTo(PlaybackPlayer player, long duration, long delta, Continuation continuation) {
        return seekToAsync(player, duration, delta, continuation);
    }

    public static Object seekToAsync(PlaybackPlayer player, long duration, long position, Continuation continuation) {
        return A_2.b(A_2.b.a());
    }

    public static Object seekRelative(PlaybackPlayer player, long duration, Continuation continuation) {
        return seekRelativeAsync(player, duration, continuation);
    }

    public static Object seekRelativeAsync(PlaybackPlayer player, long delta, Continuation continuation) {
        return A_2.b(A_2.b.a());
    }
}
