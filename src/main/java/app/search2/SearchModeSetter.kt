/*
 * Wraps a bound reference to ReaderViewModel.setSearchMode as a one-argument function, so widgets
 * can pass a SearchMode without knowing the view model.
 */
package app.search2

import app.datastore.SearchMode

internal class SearchModeSetter(
    receiver: Any?,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    ReaderViewModel::class.java,
    "setSearchMode",
    "setSearchMode(Lcom/example/lookup/domain/model/datastore/SearchMode;)V",
    0
), (SearchMode) -> Any? {
    /**
     * The receiver is cast on each call, so a receiver that is not a ReaderViewModel throws
     * ClassCastException.
     */
    fun invokeSetSearchMode(mode: SearchMode) {
        (receiver as ReaderViewModel).setSearchMode(mode)
    }

    override fun invoke(p1: SearchMode) {
        invokeSetSearchMode(p1)
    }
}
