/*
 * Builds a full-width toolbar row whose buttons depend on the current EditMode. GAToolsSection
 * picks one of three private layouts and passes each the callbacks and values it needs.
 * RootSection offers the brush, text, select and erase entries, while BrushSection and TextSection
 * show property buttons and a popup slider or color picker chosen by the mode's property field.
 * Delete buttons go through DeleteActionButton, which holds a remembered Boolean that opens a
 * confirmation dialog and calls the DeleteAction callback only from the dialog's positive button.
 * Apart from that flag, nothing here stores state: picked values and clicks leave only through the
 * callbacks.
 */
package reader.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.datastore.GAPreferences
import app.editor.BrushProperty
import app.editor.EditMode
import app.editor.TextProperty
import app.ui.dialog.AppConfirmationDialog
import lookup.ui.common.actionButton
import reader.widget.actionButtonPlaceholder
import reader.widget.actionButtonSpacer

/**
 * Layout and popups are decided only from gaState on each composition, so a Click callback changes
 * what is shown here only if it leads the caller to pass a new gaState. Callbacks come in groups:
 * a Click callback for the button, a Change(Int) callback that receives the picked value, and a
 * PopupCancel callback that closes the popup.
 */
@Composable
fun GAToolsSection(
    modifier: Modifier = Modifier,
    gaState: EditMode,
    gaPrefs: GAPreferences,
    onBackClick: () -> Unit,
    onBrushClick: () -> Unit,
    onBrushThicknessClick: () -> Unit,
    onBrushThicknessChange: (Int) -> Unit,
    onBrushOpacityClick: () -> Unit,
    onBrushOpacityChange: (Int) -> Unit,
    onBrushColorClick: () -> Unit,
    onBrushColorChange: (Int) -> Unit,
    onBrushPopupCancel: () -> Unit,
    onBrushDeleteClick: () -> Unit,
    brushDeleteEnabled: Boolean,
    onUndoClick: () -> Unit,
    undoEnabled: Boolean,
    onRedoClick: () -> Unit,
    redoEnabled: Boolean,
    onDrawingThicknessClick: () -> Unit,
    onDrawingThicknessChange: (Int) -> Unit,
    onDrawingOpacityClick: () -> Unit,
    onDrawingOpacityChange: (Int) -> Unit,
    onDrawingColorClick: () -> Unit,
    onDrawingColorChange: (Int) -> Unit,
    onSelectionDeleteClick: () -> Unit,
    onSelectionPopupCancel: () -> Unit,
    onTextClick: () -> Unit,
    onTextFontSizeClick: () -> Unit,
    onTextFontSizeChange: (Int) -> Unit,
    onTextFontColorClick: () -> Unit,
    onTextFontColorChange: (Int) -> Unit,
    onTextBorderThicknessClick: () -> Unit,
    onTextBorderThicknessChange: (Int) -> Unit,
    onTextBorderColorClick: () -> Unit,
    onTextBorderColorChange: (Int) -> Unit,
    onTextBackgroundColorClick: () -> Unit,
    onTextBackgroundColorChange: (Int) -> Unit,
    onTextPopupCancel: () -> Unit,
    onTextDeleteClick: () -> Unit,
    onSelectClick: () -> Unit,
    onEraseClick: () -> Unit,
    eraseUndoEnabled: Boolean,
    onEraseUndoClick: () -> Unit,
    onDeleteClick: () -> Unit,
    deleteBadgeCount: Int?,
    deleteEnabled: Boolean
) {
    // Height and horizontal padding come from dimension resources, so every mode gets the same bar
    // size, including modes where the row is left empty.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.toolbar_height))
            .padding(horizontal = dimensionResource(R.dimen.padding_standard)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // BrushMode and DrawingSelectionMode both use BrushSection. For BrushMode the values come
        // from gaPrefs and delete follows brushDeleteEnabled. For DrawingSelectionMode they come
        // from gaState.drawing, delete is always enabled, and the selection callbacks are used.
        // Both share the undo/redo callbacks. Any mode not matched here leaves the row empty.
        when (gaState) {
            // The three root modes share one layout. Their DeleteAction uses the delete-all
            // message and is the only one built with a badge count.
            EditMode.OpenMode, EditMode.ClosedMode, EditMode.PassiveMode -> RootSection(
                gaState = gaState,
                onBackClick = onBackClick,
                onBrushClick = onBrushClick,
                onTextClick = onTextClick,
                onSelectClick = onSelectClick,
                onEraseClick = onEraseClick,
                eraseEnabled = eraseUndoEnabled,
                onEraseUndoClick = onEraseUndoClick,
                deleteAction = DeleteAction(
                    R.string.message_delete_all,
                    onDeleteClick,
                    deleteEnabled,
                    deleteBadgeCount
                )
            )

            is EditMode.BrushMode -> BrushSection(
                gaState = gaState,
                onBackClick = onBackClick,
                onThicknessClick = onBrushThicknessClick,
                onOpacityClick = onBrushOpacityClick,
                onColorClick = onBrushColorClick,
                deleteAction = DeleteAction(
                    R.string.message_delete_drawing,
                    onBrushDeleteClick,
                    brushDeleteEnabled
                ),
                thickness = gaPrefs.brushThickness,
                opacity = gaPrefs.brushOpacity,
                color = gaPrefs.brushColor,
                onThicknessChange = onBrushThicknessChange,
                onOpacityChange = onBrushOpacityChange,
                onColorChange = onBrushColorChange,
                onUndoClick = onUndoClick,
                canUndo = undoEnabled,
                onRedoClick = onRedoClick,
                canRedo = redoEnabled,
                onPopupCancel = onBrushPopupCancel
            )

            is EditMode.DrawingSelectionMode -> BrushSection(
                gaState = gaState,
                onBackClick = onBackClick,
                onThicknessClick = onDrawingThicknessClick,
                onOpacityClick = onDrawingOpacityClick,
                onColorClick = onDrawingColorClick,
                deleteAction = DeleteAction(
                    R.string.message_delete_drawing,
                    onSelectionDeleteClick,
                    true
                ),
                thickness = gaState.drawing.thickness,
                opacity = gaState.drawing.opacity,
                color = gaState.drawing.color,
                onThicknessChange = onDrawingThicknessChange,
                onOpacityChange = onDrawingOpacityChange,
                onColorChange = onDrawingColorChange,
                onUndoClick = onUndoClick,
                canUndo = undoEnabled,
                onRedoClick = onRedoClick,
                canRedo = redoEnabled,
                onPopupCancel = onSelectionPopupCancel
            )

            is EditMode.TextMode -> TextSection(
                gaState = gaState,
                onBackClick = onBackClick,
                onFontSizeClick = onTextFontSizeClick,
                onFontColorClick = onTextFontColorClick,
                onBorderThicknessClick = onTextBorderThicknessClick,
                onBorderColorClick = onTextBorderColorClick,
                onBackgroundColorClick = onTextBackgroundColorClick,
                deleteAction = DeleteAction(
                    R.string.message_delete_text,
                    onTextDeleteClick,
                    true
                ),
                // values of the selected text, falling back to the stored preferences
                fontSize = gaState.annotation?.fontSize ?: gaPrefs.textFontSize,
                fontColor = gaState.annotation?.fontColor ?: gaPrefs.textFontColor,
                borderThickness = gaState.annotation?.borderThickness ?: gaPrefs.textBorderThickness,
                borderColor = gaState.annotation?.borderColor ?: gaPrefs.textBorderColor,
                backgroundColor = gaState.annotation?.backgroundColor ?: gaPrefs.textBackgroundColor,
                onFontSizeChange = onTextFontSizeChange,
                onFontColorChange = onTextFontColorChange,
                onBorderThicknessChange = onTextBorderThicknessChange,
                onBorderColorChange = onTextBorderColorChange,
                onBackgroundColorChange = onTextBackgroundColorChange,
                onPopupCancel = onTextPopupCancel
            )

            else -> Unit
        }
    }
}

/**
 * Three Spacer(weight(1f)) calls split the leftover width equally, which keeps back, the property
 * group, undo/redo and delete spread across the row at any width. The thickness, opacity and color
 * arguments are only read by the popup that gaState selects.
 */
@Composable
private fun RowScope.BrushSection(
    gaState: EditMode,
    onBackClick: () -> Unit,
    onThicknessClick: () -> Unit,
    onOpacityClick: () -> Unit,
    onColorClick: () -> Unit,
    deleteAction: DeleteAction,
    thickness: Int,
    opacity: Int,
    color: Int,
    onThicknessChange: (Int) -> Unit,
    onOpacityChange: (Int) -> Unit,
    onColorChange: (Int) -> Unit,
    onUndoClick: () -> Unit,
    canUndo: Boolean,
    onRedoClick: () -> Unit,
    canRedo: Boolean,
    onPopupCancel: () -> Unit
) {
    // 1. back button
    actionButton(
        iconId = R.drawable.ic_action_back,
        onClick = onBackClick,
    )
    // 2. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 3. thickness button
    actionButton(
        iconId = R.drawable.ic_action_settings,
        onClick = onThicknessClick,
    )
    // actionButtonSpacer separates buttons inside a group, while the weighted Spacers separate the
    // groups.
    actionButtonSpacer()
    // 4. opacity button
    actionButton(
        iconId = R.drawable.ic_action_feed,
        onClick = onOpacityClick,
    )
    actionButtonSpacer()
    // 5. color button
    actionButton(
        iconId = R.drawable.ic_action_search,
        onClick = onColorClick,
    )
    // 6. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 7. undo button
    actionButton(
        iconId = R.drawable.ic_action_undo,
        onClick = onUndoClick,
        enabled = canUndo,
    )
    // The redo button is shifted left by padding_small. Offset only moves where it is placed, so
    // its measured size, the spacer weights and the delete button's position stay the same.
    actionButtonSpacer()
    // 8. redo button
    actionButton(
        iconId = R.drawable.ic_action_redo,
        onClick = onRedoClick,
        enabled = canRedo,
        modifier = Modifier.offset(
            x = -dimensionResource(R.dimen.padding_small),
        ),
    )
    // 9. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 10. delete button
    DeleteActionButton(action = deleteAction)
    // popup
    val popupState: BrushProperty? = when (gaState) {
        is EditMode.BrushMode -> gaState.property
        is EditMode.DrawingSelectionMode -> gaState.property
        else -> null
    }
    // popupState is null for any mode other than BrushMode or DrawingSelectionMode. A null
    // property in either mode also lands in the else branch and shows no popup.
    when (popupState) {
        // The thickness slider runs from 1 to 15, the same bounds the text border thickness slider
        // uses below.
        BrushProperty.Thickness -> GAPopupSlider(
            title = stringResource(R.string.title_thickness),
            value = thickness,
            min = 1,
            max = 15,
            onPopupCancel = onPopupCancel,
            onChangeProgress = onThicknessChange,
        )

        // The opacity slider runs from 10 to 100, so nothing below 10 can be picked from this
        // popup.
        BrushProperty.Opacity -> GAPopupSlider(
            title = stringResource(R.string.title_opacity),
            value = opacity,
            min = 10,
            max = 100,
            onPopupCancel = onPopupCancel,
            onChangeProgress = onOpacityChange,
        )

        // The brush color picker is called without fade, unlike the text border and background
        // pickers.
        BrushProperty.Color -> showColorPicker(
            title = stringResource(R.string.title_select_color),
            selectedColor = color,
            onSelectColor = onColorChange,
            onCancel = onPopupCancel,
        )

        else -> Unit
    }
}

/**
 * Uses the same grouped layout as BrushSection: font size and font color form one group, and
 * border thickness, background color and border color form the next. Every value passed in has
 * already been resolved by the caller from the text annotation or gaPrefs.
 */
@Composable
private fun RowScope.TextSection(
    gaState: EditMode,
    onBackClick: () -> Unit,
    onFontSizeClick: () -> Unit,
    onFontColorClick: () -> Unit,
    onBorderThicknessClick: () -> Unit,
    onBorderColorClick: () -> Unit,
    onBackgroundColorClick: () -> Unit,
    deleteAction: DeleteAction,
    fontSize: Int,
    fontColor: Int,
    borderThickness: Int,
    borderColor: Int,
    backgroundColor: Int,
    onFontSizeChange: (Int) -> Unit,
    onFontColorChange: (Int) -> Unit,
    onBorderThicknessChange: (Int) -> Unit,
    onBorderColorChange: (Int) -> Unit,
    onBackgroundColorChange: (Int) -> Unit,
    onPopupCancel: () -> Unit
) {
    // 1. back button
    actionButton(
        iconId = R.drawable.ic_action_back,
        onClick = onBackClick,
    )
    // 2. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 3. font size button
    actionButton(
        iconId = R.drawable.ic_action_text_size,
        onClick = onFontSizeClick,
    )
    actionButtonSpacer()
    // 4. font color button
    actionButton(
        iconId = R.drawable.ic_action_text_color,
        onClick = onFontColorClick,
    )
    // 5. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 6. border thickness button
    actionButton(
        iconId = R.drawable.ic_action_settings,
        onClick = onBorderThicknessClick,
    )
    // The button order (border thickness, background color, border color) differs from the order
    // of the popup branches below. Each button is tied to its popup only through the callback it
    // invokes.
    actionButtonSpacer()
    // 7. background color button
    actionButton(
        iconId = R.drawable.ic_action_edit,
        onClick = onBackgroundColorClick,
    )
    actionButtonSpacer()
    // 8. border color button
    actionButton(
        iconId = R.drawable.ic_action_search,
        onClick = onBorderColorClick,
    )
    // 9. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 10. delete button
    DeleteActionButton(action = deleteAction)
    // popup
    val popupState: TextProperty? = (gaState as? EditMode.TextMode)?.property
    // Only TextMode carries a TextProperty. The as? cast yields null for any other mode, which
    // falls to the else branch and shows no popup.
    when (popupState) {
        // The font size slider runs from 8 to 48.
        TextProperty.FontSize -> GAPopupSlider(
            title = stringResource(R.string.title_font_size),
            value = fontSize,
            min = 8,
            max = 48,
            onPopupCancel = onPopupCancel,
            onChangeProgress = onFontSizeChange
        )

        // The font color picker omits fade, like the brush color picker.
        TextProperty.FontColor -> showColorPicker(
            title = stringResource(R.string.title_font_color),
            selectedColor = fontColor,
            onSelectColor = onFontColorChange,
            onCancel = onPopupCancel
        )

        // The border thickness slider reuses the 1 to 15 bounds of brush thickness.
        TextProperty.BorderThickness -> GAPopupSlider(
            title = stringResource(R.string.title_border_thickness),
            value = borderThickness,
            min = 1,
            max = 15,
            onPopupCancel = onPopupCancel,
            onChangeProgress = onBorderThicknessChange
        )

        // fade = true is passed only to the border and background color pickers.
        TextProperty.BorderColor -> showColorPicker(
            title = stringResource(R.string.title_border_color),
            selectedColor = borderColor,
            fade = true,
            onSelectColor = onBorderColorChange,
            onCancel = onPopupCancel
        )

        // Background color uses the same faded picker as border color, with its own title, value
        // and callback.
        TextProperty.BackgroundColor -> showColorPicker(
            title = stringResource(R.string.title_background_color),
            selectedColor = backgroundColor,
            fade = true,
            onSelectColor = onBackgroundColorChange,
            onCancel = onPopupCancel
        )

        else -> Unit
    }
}

/**
 * Select is marked selected only in ClosedMode and erase only in PassiveMode, so OpenMode shows
 * neither highlighted. The last slot changes with the mode, so the same position holds either
 * delete-all or erase-undo.
 */
@Composable
private fun RowScope.RootSection(
    gaState: EditMode,
    onBackClick: () -> Unit,
    onBrushClick: () -> Unit,
    onTextClick: () -> Unit,
    onSelectClick: () -> Unit,
    onEraseClick: () -> Unit,
    eraseEnabled: Boolean,
    onEraseUndoClick: () -> Unit,
    deleteAction: DeleteAction
) {
    // 1. back button
    actionButton(
        iconId = R.drawable.ic_action_back,
        onClick = onBackClick,
    )
    // 2. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 3. brush button
    actionButton(
        iconId = R.drawable.ic_action_draw,
        onClick = onBrushClick,
    )
    actionButtonSpacer()
    // 4. text button
    actionButton(
        iconId = R.drawable.ic_action_text,
        onClick = onTextClick,
    )
    actionButtonSpacer()
    // 5. select button
    actionButton(
        iconId = R.drawable.ic_action_select,
        onClick = onSelectClick,
        selected = gaState == EditMode.ClosedMode
    )
    actionButtonSpacer()
    // 6. erase button
    actionButton(
        iconId = R.drawable.ic_action_delete,
        onClick = onEraseClick,
        selected = gaState == EditMode.PassiveMode
    )
    // 7. spacer
    Spacer(modifier = Modifier.weight(1f))
    // 8. delete/erase-undo button
    when (gaState) {
        // OpenMode and ClosedMode get the badged delete-all control. Any mode outside the three
        // root ones gets actionButtonPlaceholder instead.
        EditMode.OpenMode, EditMode.ClosedMode -> DeleteActionButton(action = deleteAction)

        // In PassiveMode the trailing slot becomes erase-undo, enabled by eraseEnabled, so
        // delete-all cannot be reached from this layout while erasing.
        EditMode.PassiveMode -> actionButton(
            iconId = R.drawable.ic_action_undo,
            onClick = onEraseUndoClick,
            enabled = eraseEnabled,
        )

        else -> actionButtonPlaceholder()
    }
}

/**
 * The dialog flag is remembered at this call site, so it starts false and survives recomposition.
 * It is dropped once the button leaves the composition, for example when gaState switches layouts,
 * and an open dialog closes with it.
 */
@Composable
private fun DeleteActionButton(
    action: DeleteAction
) {
    // delete dialog visibility state holder
    val showConfirmDeleteDialog: MutableState<Boolean> = remember { mutableStateOf(false) }

    // The badge text is capped at two characters: a null count gives no badge, 7 gives "7", and 12
    // gives "9+". Clicking only opens the dialog and never deletes directly. The click lambda is
    // remembered without keys because it touches only the remembered flag, whose identity does not
    // change while the button stays composed.
    actionButton(
        iconId = R.drawable.ic_action_remove,
        badgeText = action.badgeCount
            ?.let { if (it > 9) "9+" else it.toString() },
        enabled = action.enabled,
        onClick = remember {
            { showDeleteConfirm(showConfirmDeleteDialog) }
        }
    )
    // The dialog exists only while the flag is true. Reading the flag's value here subscribes this
    // function, so each write recomposes it and adds or removes the dialog.
    if (showConfirmDeleteDialog.isDeleteConfirmShown())
        // The positive lambda is keyed on action, so a different DeleteAction, such as one
        // carrying another onClick, rebuilds it instead of calling the previous callback. The
        // negative lambda needs no key because it only clears the flag. The title comes from
        // action.labelId, for example message_delete_text in TextMode.
        AppConfirmationDialog(
            title = stringResource(action.labelId),
            onPositiveButtonClick = remember(action) {
                { action.confirmDelete(showConfirmDeleteDialog) }
            },
            onNegativeButtonClick = remember {
                { showConfirmDeleteDialog.dismissDeleteConfirm() }
            }
        )
}

/**
 * Delete button path: sets the flag to true so the confirmation dialog appears on the next
 * composition.
 */
private fun showDeleteConfirm(showConfirmDeleteDialog: MutableState<Boolean>) =
    showConfirmDeleteDialog.setDeleteConfirmShown(true)

/**
 * Positive button path: calls the action's onClick first and hides the dialog afterwards. If
 * onClick throws, the flag is never cleared and the dialog stays open.
 */
private fun DeleteAction.confirmDelete(
    showConfirmDeleteDialog: MutableState<Boolean>
) {
    onClick()
    showConfirmDeleteDialog.setDeleteConfirmShown(false)
}

/**
 * Negative button path: hides the dialog without calling onClick, so nothing is deleted.
 */
private fun MutableState<Boolean>.dismissDeleteConfirm() = setDeleteConfirmShown(false)

/**
 * After the flag is created, every read goes through this helper and every write goes through
 * setDeleteConfirmShown, so the meaning of the Boolean is defined in one place.
 */
private fun MutableState<Boolean>.isDeleteConfirmShown(): Boolean = value

private fun MutableState<Boolean>.setDeleteConfirmShown(condition: Boolean) {
    // Writing a MutableState value schedules recomposition of whoever read it, which is how
    // DeleteActionButton shows or hides the dialog.
    value = condition
}
