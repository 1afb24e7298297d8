/*
 * noOp is a static method whose body is empty, so calling it does nothing.
 */
package app.loudness;

public abstract class AudioNoOp {
	public static void noOp() {
	}
}
