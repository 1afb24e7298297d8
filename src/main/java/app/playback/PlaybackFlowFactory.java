/*
 * Builds a PlaybackFlowImpl from a player and config and returns it typed as a Compose
 * DelegatableNode.
 */
package app.playback;

import androidx.compose.ui.node.DelegatableNode;

public abstract class PlaybackFlowFactory {
    public static final DelegatableNode createFlow(PlaybackPlayer player, PlaybackConfig config) {
        return new PlaybackFlowImpl(player, config);
    }
}
