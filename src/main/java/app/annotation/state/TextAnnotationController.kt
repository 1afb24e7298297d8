/*
 * Keeps a single text annotation being created or edited in Compose state, draws it onto a PDF
 * view and writes it to the page's content store. Every change goes through applyState, which
 * replaces the whole GATextState, so the drawer sees each new copy on its next draw.
 * addTextAnnotation or selectAnnotationAt puts a GaText into state. The update and style methods
 * then change copies of it. commitText or finishEditing writes or deletes it and then clears the
 * state with reset.
 */
package app.annotation.state

import app.annotation.geometry.getBounds
import de.peltetro.lookup.R

import android.content.Context
import android.graphics.Paint
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.annotation.geometry.bounds
import app.annotation.geometry.measureTextHeight
import app.model2.Annotation2
import app.model2.Box2
import app.reader.model.PdfPageViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.c_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pdf.annotation.TextAnnotationDrawable
import pdf.annotation.TextSelection

class TextAnnotationController(private val viewModel: PdfPageViewModel) {

    /**
     * Observable holder for the current GaText and keyboard flag; the drawer and getState read it,
     * and only applyState writes it.
     */
    val state = mutableStateOf(GATextState())

    /**
     * The returned c_2 reads state each time its lambda runs, so later edits show without building
     * a new drawer.
     */
    fun createDrawer(view: PDFView, paint: Paint): c_2 {
        return c_2 { canvas ->
            val text = state.value.gaText ?: return@c_2
            // The TextAnnotationDrawable is drawn only while hasText() is false; the TextSelection
            // is drawn in both cases, and its last argument is the inverse of the keyboard flag.
            if (!state.value.hasText()) {
                TextAnnotationDrawable(view, viewModel.pageSizeTracker.pageSize(), text, paint)
                    .draw(canvas)
            }
            TextSelection(
                view,
                viewModel.pageSizeTracker.pageSize(),
                text,
                paint,
                !state.value.isShowKeyboard
            ).draw(canvas)
        }
    }

    /**
     * Waits for the first emission of this page's content for the current version and discards the
     * value.
     */
    private suspend fun loadPageData() {
        viewModel.contentDao.observeAll(viewModel.version.current.id, viewModel.pageOffset).first()
    }

    /**
     * Returns true only when the keyboard flag was set and has now been cleared, so a caller can
     * tell whether the call changed anything.
     */
    fun clearSelection(): Boolean {
        if (state.value.isShowKeyboard) {
            applyState(state.value.copy(isShowKeyboard = false))
            return true
        }
        return false
    }

    /**
     * Returns true only when a GaText exists, the keyboard is shown and the tap lies outside the
     * text's bounds after mapping. A tap inside the box returns false and keeps editing active.
     */
    fun handleTapOutside(x: Float, y: Float): Boolean {
        val text = state.value.gaText ?: return false
        if (!state.value.isShowKeyboard) {
            return false
        }
        if (viewModel.pageSizeTracker.createMapper().getBounds(text.box).contains(x, y)) {
            return false
        }
        clearSelection()
        return true
    }

    fun reset() {
        applyState(GATextState())
    }

    /**
     * When hasText() is true the GaText is deleted from the content store in the background. State
     * is reset straight away in every case, without waiting for the delete.
     */
    fun finishEditing() {
        if (state.value.hasText() && (state.value.gaText != null)) {
            val text = state.value.gaText!!
            viewModel.viewModelScope.launch {
                viewModel.contentDao.deleteItem(text)
            }
        }
        reset()
    }

    fun getState(): GATextState {
        return state.value
    }

    /**
     * The new text is 150 units wide and centred across the page at a top of 35. With a page width
     * of 600, left is (600 - 150) / 2 = 225. Its height comes from measuring the default string at
     * the font size saved in preferences.
     */
    fun addTextAnnotation(context: Context) {
        viewModel.viewModelScope.launch {
            val gaPreferences = viewModel.userPreferencesRepository.preferences.first().gaPreferences
            val str = context.getString(R.string.text)
            val textFontSize = gaPreferences.textFontSize
            val textBorderThickness = gaPreferences.textBorderThickness
            val textBackgroundColor = gaPreferences.textBackgroundColor
            val textBorderColor = gaPreferences.textBorderColor
            val textFontColor = gaPreferences.textFontColor
            val measureTextHeight = measureTextHeight(str, textFontSize, 150.0f)
            val left = (viewModel.pageSizeTracker.pageSize().width - 150.0f) / 2
            val box = Box2(left, 35.0f, 150.0f, measureTextHeight)
            applyState(
                state.value.copy(
                    gaText = Annotation2.GaText(
                        "",
                        "",
                        box,
                        textFontSize,
                        textBorderThickness,
                        textBackgroundColor,
                        textBorderColor,
                        textFontColor,
                        str
                    )
                )
            )
        }
    }

    /**
     * Returns true if the current item has no GAText object.
     */
    fun hasNoAnnotation() = state.value.gaText == null

    /**
     * Single write point for state; each mutator builds a full copy and passes it here.
     */
    private fun applyState(newState: GATextState) {
        state.value = newState
    }

    fun updateBox(box: Box2) {
        val gaText = state.value.gaText ?: return
        applyState(state.value.copy(gaText = gaText.copy(box = box)))
    }

    /**
     * Width is kept and height is measured again for the new text, so the box grows or shrinks
     * with the content.
     */
    fun updateText(text: String) {
        val gaText = state.value.gaText ?: return
        val measureTextHeight = measureTextHeight(text, gaText.fontSize, gaText.box.width)
        applyState(
            state.value.copy(
                gaText = gaText.copy(
                    text = text,
                    box = gaText.box.copy(height = measureTextHeight)
                )
            )
        )
    }

    fun commitText() {
        val gaText = state.value.gaText ?: return
        // Blank or whitespace-only text is not saved; it goes down the finishEditing path instead.
        if (gaText.text.isBlank()) {
            finishEditing()
        } else {
            viewModel.viewModelScope.launch {
                // When hasText() is false a new item is saved from the box, style values and text.
                // Otherwise the existing item is updated.
                if (!state.value.hasText()) {
                    viewModel.contentDao.saveItem(
                        viewModel.version.current.id,
                        viewModel.pageOffset,
                        gaText.box,
                        gaText.fontSize,
                        gaText.borderThickness,
                        gaText.backgroundColor,
                        gaText.borderColor,
                        gaText.fontColor,
                        gaText.text
                    )
                } else {
                    viewModel.contentDao.updateItem(gaText)
                }
                // Reset runs only after the write and the page-data wait have finished, inside the
                // same coroutine.
                loadPageData()
                reset()
            }
        }
    }

    fun setAnnotation(gaText: Annotation2.GaText) {
        applyState(state.value.copy(gaText = gaText))
    }

    /**
     * Takes the GaText entries in reverse list order, so where boxes overlap the last matching
     * entry in the list is selected. Returns false and leaves state unchanged when no box contains
     * the point.
     */
    fun selectAnnotationAt(x: Float, y: Float): Boolean {
        val mapper = viewModel.pageSizeTracker.createMapper()
        val texts = viewModel.annotationsState.annotations.value
            .filterIsInstance<Annotation2.GaText>()
        // Bounds use zero padding, so only points inside the mapped box match.
        for (gaText in texts.reversed()) {
            if (bounds(
                    gaText,
                    mapper,
                    0.0f
                ).contains(x, y)
            ) {
                applyState(state.value.copy(gaText = gaText))
                return true
            }
        }
        return false
    }

    /**
     * The new colour is copied onto the GaText captured before the launch. The chosen colour
     * becomes the saved default only while hasText() is false. The next three setters follow the
     * same pattern for their own field.
     */
    fun setFontColor(fontColor: Int) {
        state.value.gaText?.let {
            viewModel.viewModelScope.launch {
                applyState(state.value.copy(gaText = it.copy(fontColor = fontColor)))
                val gaPreferences =
                    viewModel.userPreferencesRepository.preferences.first().gaPreferences
                if (!state.value.hasText()) {
                    viewModel.userPreferencesRepository.saveSetting(gaPreferences.copy(textFontColor = fontColor))
                }
            }
        }
    }

    fun setBorderColor(borderColor: Int) {
        state.value.gaText?.let {
            viewModel.viewModelScope.launch {
                applyState(state.value.copy(gaText = it.copy(borderColor = borderColor)))
                val preferences = viewModel.userPreferencesRepository.preferences.first()
                val gaPreferences = preferences.gaPreferences
                if (!state.value.hasText()) {
                    viewModel.userPreferencesRepository.saveSetting(gaPreferences.copy(textBorderColor = borderColor))
                }
            }
        }
    }

    fun setBackgroundColor(backgroundColor: Int) {
        state.value.gaText?.let {
            viewModel.viewModelScope.launch {
                applyState(state.value.copy(gaText = it.copy(backgroundColor = backgroundColor)))
                val preferences = viewModel.userPreferencesRepository.preferences.first()
                val gaPreferences = preferences.gaPreferences
                if (!state.value.hasText()) {
                    viewModel.userPreferencesRepository.saveSetting(gaPreferences.copy(textBackgroundColor = backgroundColor))
                }
            }
        }
    }

    fun setBorderThickness(borderThickness: Int) {
        state.value.gaText?.let {
            viewModel.viewModelScope.launch {
                applyState(state.value.copy(gaText = it.copy(borderThickness = borderThickness)))
                val preferences = viewModel.userPreferencesRepository.preferences.first()
                val gaPreferences = preferences.gaPreferences
                if (!state.value.hasText()) {
                    viewModel.userPreferencesRepository.saveSetting(gaPreferences.copy(textBorderThickness = borderThickness))
                }
            }
        }
    }

    fun setFontSize(fontSize: Int) {
        state.value.gaText?.let {
            viewModel.viewModelScope.launch {
                val measureTextHeight =
                    measureTextHeight(it.text, fontSize, it.box.width)
                // Only applied while the resized text still fits above the bottom of the page.
                if (measureTextHeight <= viewModel.pageSizeTracker.pageSize().height - it.box.top - 15.0f) {
                    applyState(
                        state.value.copy(
                            gaText = it.copy(box = it.box.copy(height = measureTextHeight), fontSize = fontSize)
                        )
                    )
                    val preferences = viewModel.userPreferencesRepository.preferences.first()
                    val gaPreferences = preferences.gaPreferences
                    if (!state.value.hasText()) {
                        viewModel.userPreferencesRepository.saveSetting(gaPreferences.copy(textFontSize = fontSize))
                    }
                }
            }
        }
    }

    /**
     * Mirror of clearSelection: returns true only when the keyboard flag was off and has now been
     * switched on.
     */
    fun enableEditing(): Boolean {
        if (!state.value.isShowKeyboard) {
            applyState(state.value.copy(isShowKeyboard = true))
            return true
        }
        return false
    }
}
