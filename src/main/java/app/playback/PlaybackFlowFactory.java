package app.playback;

import D0.j_2;

public abstract class PlaybackFlowFactory {
    public static final j_2 createFlow(PlaybackPlayer player, PlaybackConfig config) {
        return new PlaybackFlowImpl(player, config);
    }
}
