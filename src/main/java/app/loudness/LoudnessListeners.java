/*
 * Holds passThrough, the default listener body, which returns the given Bundle unchanged. The
 * static block only reads DEFAULT.
 */
package app.loudness;

import android.os.Bundle;

public abstract class LoudnessListeners {
    static {
        LoudnessCodecManager.LoudnessListener listener = LoudnessCodecManager.LoudnessListener.DEFAULT;
    }

    public static Bundle passThrough(Bundle params) {
        return params;
    }
}
