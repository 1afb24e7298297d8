package app.input

import R.v0_2
import R.v1_2

class SourceHolder(code: InputSource, private val scope: (InputSource) -> Unit) : InputSourceProvider {

    private val state: v0_2<InputSource> = v1_2.i(code)
    override fun getValue(): InputSource = state.value

    fun setValue(v: InputSource) {
        state.value = v
    }
}
