/*
 * isSupported ignores both arguments and returns false for every codec and format.
 */
package app.loudness;

public abstract class CodecSupport {

  public static boolean isSupported(
      androidx.media3.exoplayer.mediacodec.h_2 codecInfo,
      androidx.media3.exoplayer.mediacodec.h_2.c_2 format) {
    return false;
  }
}
