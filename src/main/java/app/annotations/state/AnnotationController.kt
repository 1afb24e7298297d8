/*
 * Holds the state of the reader's text-selection popup and turns annotation events into changes of
 * that state. handleEvent either rebuilds the popup from a JsTextSelection through applyStyle and
 * showPopup, or only flips its isHideMenu flag. A null selection clears the popup. Every write
 * goes to the private popupState, and observers read popupStateFlow, where null means no popup.
 * copyText and updatePosition act on the current popup and leave the state alone when there is
 * none.
 */
package app.annotations.state

import android.content.Context
import de.peltetro.lookup.R
import app.htmlreader.HtmlReaderViewModel
import app.reader.bridge.AnnotationUiState
import app.share.copyToClipboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import model.JsTextSelection

class AnnotationController(private val viewModel: HtmlReaderViewModel) {

    private val popupState = MutableStateFlow<HtmlTextSelectionState?>(null)

    fun dismissPopup() {
        popupState.value = null
    }

    fun copyText(context: Context) {
        popupStateFlow.value?.let {
            copyToClipboard(context, it.text, R.string.copied_to_clipboard)
        }
        // resetEvents is called whether or not there was any text to copy.
        viewModel.resetEvents()
    }

    fun handleEvent(event: AnnotationUiState) {
        when (event) {
            is AnnotationUiState.ShowSelection -> {
                applyStyle(event.selection)
                // applyStyle keeps the previous isHideMenu, so a fresh selection then forces the
                // menu visible. If the selection was null, the popup is already gone and this does
                // nothing.
                popupStateFlow.value?.let { popupState.value = it.copy(isHideMenu = false) }
            }
            is AnnotationUiState.UpdateSelection -> applyStyle(event.selection)
            is AnnotationUiState.HideMenu -> popupStateFlow.value?.let { popupState.value = it.copy(isHideMenu = true) }
            is AnnotationUiState.ShowMenu -> popupStateFlow.value?.let { popupState.value = it.copy(isHideMenu = false) }
            else -> Unit
        }
    }

    fun showPopup(
        startX: Float, startY: Float, endX: Float, endY: Float,
        text: String, uuid: String, position: String,
        wordStartIndex: Int, wordEndIndex: Int, hideMenu: Boolean? = null
    ) {
        // An explicit hideMenu wins, then the current popup's flag, then false. For example, if
        // the current popup's menu is hidden and hideMenu is null, the new popup's menu stays
        // hidden.
        val newHideMenu = hideMenu ?: popupStateFlow.value?.isHideMenu ?: false
        popupState.value = HtmlTextSelectionState(
            startX, startY, endX, endY, text, uuid,
            position, wordStartIndex, wordEndIndex, newHideMenu
        )
    }

    fun updatePosition(startX: Float, startY: Float, endX: Float, endY: Float) {
        // Only moves an existing popup, and never creates one.
        popupStateFlow.value?.let { state ->
            popupState.value = state.copy(
                startX = startX,
                startY = startY,
                endX = endX,
                endY = endY
            )
        }
    }

    private fun applyStyle(selection: JsTextSelection?) {
        if (selection != null) {
            showPopup(
                startX = selection.start.x,
                startY = selection.start.y,
                endX = selection.end.x,
                endY = selection.end.y,
                text = selection.text,
                uuid = selection.uuid,
                position = selection.position.position,
                wordStartIndex = selection.position.wordStartIndex,
                wordEndIndex = selection.position.wordEndIndex
            )
        } else {
            dismissPopup()
        }
    }

    val popupStateFlow = popupState.asStateFlow()

    companion object {
        /** Shows the selection menu of [handler] over an annotation the reader page selected. */
        fun applyStyleValues(
            handler: AnnotationController,
            top: Float, upx: Float, y: Float, height: Float,
            itemName: String, mediaName: String, fileName: String, itemId: Int, pageId: Int,
        ) {
            // Arguments go by position. top, upx, y and height become startX, startY, endX and
            // endY. itemName becomes the text, mediaName the uuid and fileName the position.
            // itemId and pageId become the word indices, and hideMenu stays null.
            handler.showPopup(top, upx, y, height, itemName, mediaName, fileName, itemId, pageId)
        }
    }

}
