/*
 * Holds the current input source in Compose state, read through the provider interface and
 * replaced through setValue.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SourceHolder(code: InputSource, private val scope: (InputSource) -> Unit) : InputSourceProvider {

    /**
     * Because this is Compose state, composables that read getValue recompose after setValue
     * changes it.
     */
    private val state: MutableState<InputSource> = mutableStateOf(code)
    override fun getValue(): InputSource = state.value

    fun setValue(v: InputSource) {
        state.value = v
    }
}
