/*
 * Builds an Android PerformancePoint by passing the width, height and frame rate unchanged to its
 * constructor.
 */
package app.loudness;

import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint;

/** A holder for media.codec PerformancePoint APIs. */
public abstract class PerformancePoints {

  public static PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
    return new PerformancePoint(width, height, frameRate);
  }
}
