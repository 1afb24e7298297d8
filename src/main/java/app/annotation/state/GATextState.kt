package app.annotation.state

import app.model2.Annotation2

data class GATextState(
    val gaText: Annotation2.GaText? = null,
    val isShowKeyboard: Boolean = false,
) {
    /**
     * A null text box, a null uuid and a blank uuid all count as no text.
     */
    val hasText = gaText?.uuid?.let { !it.isBlank() } == true

    /** Whether the text box is a saved annotation (it has a uuid). */
    fun hasText(): Boolean = hasText

    /** The text box being edited. */
    fun annotation(): Annotation2.GaText? = gaText
}
