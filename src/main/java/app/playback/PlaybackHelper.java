package app.playback;

import X0.A_2;

import k0.g_2;

import ua.e_2;

public abstract class PlaybackHelper {
    public static long getDuration(PlaybackPlayer player, long duration, long position, int version) {
        return g_2.b.c();
    }

    public static long getPosition(PlaybackPlayer player, long position, int version) {
        return g_2.b.c();
    }

    public static Object seekTo(PlaybackPlayer player, long duration, long delta, e_2 continuation) {
        return seekToAsync(player, duration, delta, continuation);
    }

    public static Object seekToAsync(PlaybackPlayer player, long duration, long position, e_2 continuation) {
        return A_2.b(A_2.b.a());
    }

    public static Object seekRelative(PlaybackPlayer player, long duration, e_2 continuation) {
        return seekRelativeAsync(player, duration, continuation);
    }

    public static Object seekRelativeAsync(PlaybackPlayer player, long delta, e_2 continuation) {
        return A_2.b(A_2.b.a());
    }
}
