package app.annotation.state

import app.model2.Annotation2

data class GATextState(
    val gaText: Annotation2.GaText? = null,
    val isShowKeyboard: Boolean = false,
) {
    val hasText = gaText?.uuid?.let { !it.isBlank() } == true
}
