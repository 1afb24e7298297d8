package app.loudness;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

import androidx.media3.common.util.Assertions;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashSet;
import java.util.Iterator;

public final class LoudnessCodecManager {

    /** Listener to be notified about loudness codec parameter updates. */
    public interface LoudnessListener {

        /** Called when new loudness related parameters are received. */
        Bundle onLoudnessUpdate(Bundle params);

        /**
         * The default returns the received parameters unchanged.
         */
        LoudnessListener DEFAULT = LoudnessListeners::passThrough;
    }

    private final HashSet<MediaCodec> codecs = new HashSet<>();
    private final LoudnessListener listener;
    private LoudnessCodecController controller;

    public LoudnessCodecManager() {
        this(LoudnessListener.DEFAULT);
    }

    public LoudnessCodecManager(LoudnessListener listener) {
        this.listener = listener;
    }

    /** Adds a {@link MediaCodec} to receive loudness codec parameter updates. */
    public void addCodec(MediaCodec codec) {
        // With no controller the codec is only tracked and gets attached in configure; a codec the
        // controller rejects is not tracked.
        if (controller == null || controller.addMediaCodec(codec)) {
            // Adding a codec that is already tracked fails this state check.
            Assertions.checkState(codecs.add(codec));
        }
    }

    /**
     * Removes a previously added {@link MediaCodec} so it no longer receives loudness parameter
     * updates.
     */
    public void removeCodec(MediaCodec codec) {
        // Only codecs tracked here are detached from the controller.
        if (codecs.remove(codec)) {
            LoudnessCodecController controller = this.controller;
            if (controller != null) {
                this.controller.removeMediaCodec(codec);
            }
        }
    }

    /** Updates controller to use the given {@code audioSessionId}. */
    public void configure(int audioSessionId) {
        if (controller != null) {
            // The old controller is closed before one is created for the new session.
            controller.close();
            controller = null;
        }
        controller =
                LoudnessCodecController.create(
                        audioSessionId,
                        MoreExecutors.directExecutor(), new LoudnessCodecController.OnLoudnessCodecUpdateListener() {
							@Override
							public Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
								return listener.onLoudnessUpdate(bundle);
							}
						});

        Iterator<MediaCodec> iterator = codecs.iterator();
        while (iterator.hasNext()) {
            MediaCodec codec = iterator.next();
            // Codecs the new controller rejects stop being tracked.
            if (!controller.addMediaCodec(codec)) {
                iterator.remove();
            }
        }
    }

    /** Releases all codecs and the underlying controller. */
    public void release() {
        // Tracked codecs are forgotten without being detached one by one.
        codecs.clear();
        if (controller != null) {
            controller.close();
        }
    }
}
