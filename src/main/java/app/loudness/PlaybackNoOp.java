/*
 * noOp is static and has an empty body, so invoking it does nothing.
 */
package app.loudness;

public abstract class PlaybackNoOp {
	public static void noOp() {
	}
}
