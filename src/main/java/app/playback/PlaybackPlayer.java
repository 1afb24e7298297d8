package app.playback;

import ua.e_2;

public interface PlaybackPlayer {
    long getCurrentPosition(long duration, int version);

    long getDuration(long duration, long position, int version);

    Object prepareSource(long duration, e_2 continuation);

    Object seekTo(long duration, long position, e_2 continuation);
}
