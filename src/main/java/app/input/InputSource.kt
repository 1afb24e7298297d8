/*
 * Wraps an integer code for where input came from, with touch and keyboard constants and readable
 * labels.
 */
package app.input

@JvmInline
value class InputSource(val code: Int) {

    companion object {
        val TOUCH = InputSource(1)
        val KEYBOARD = InputSource(2)
    }

    override fun toString(): String =
        when (code) {
            TOUCH.code -> "Touch"
            KEYBOARD.code -> "Keyboard"
            else -> "Error"
        }
}
