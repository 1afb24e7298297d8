package app.input

/** Tells the input source (touch or keyboard) currently in use; [SourceHolder] holds it. */
interface InputSourceProvider {
    /**
     * The source in use at the time of the call; it can change between calls.
     */
    fun getValue(): InputSource
}
