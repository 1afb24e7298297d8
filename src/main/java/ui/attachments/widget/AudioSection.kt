/*
 * Shows the attached audio annotations in a horizontal list, with a flow to add audio and a popup
 * to play it. AudioSection keeps two pieces of saveable state. A flag opens AttachmentButton, and
 * the Uri picked there is passed to onAddClick. The selected audio is handed to AudioItemContent
 * along with onDeleteClick. Once it resolves to a file Uri through getFileUri, it opens
 * PlayAudioPopup with a ViewModel from playAudioViewModel, and dismissing the popup clears the
 * selection.
 */
package ui.attachments.widget

import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.model2.Annotation2
import app.share.getFileUri
import dagger.hilt.android.EntryPointAccessors
import de.peltetro.lookup.MainActivity
import de.peltetro.lookup.R
import reader.widget.AttachmentButton
import reader.widget.PlayAudioPopup
import reader.widget.PlayAudioViewModel

@Composable
fun AudioSection(
    modifier: Modifier = Modifier,
    items: List<Annotation2.Audio>,
    enabled: Boolean,
    onAddClick: (Uri) -> Unit,
    onDeleteClick: (Annotation2.Audio) -> Unit,
    ) {

    val context = LocalContext.current
    // Saveable, so the picker stays open across configuration changes. It is set by the section's
    // add action and cleared on dismiss or after a Uri is chosen.
    var attachImage by rememberSaveable {
        mutableStateOf(false)
    }

    // Save the audio file if the dialog recomposes (e.g. after the phone orientation changes)
    val selectedAudio: MutableState<Annotation2.Audio?> = rememberSaveable(
        stateSaver = Saver(
            save = { selectedAudio ->
                if (selectedAudio != null) {
                    // Saved as a list of uuid, annotationUuid, file Uri and updateTimestamp. The
                    // restore step reads indices 0, 1 and 3, so this order must stay in step with
                    // it.
                    arrayListOf(
                        selectedAudio.uuid,
                        selectedAudio.annotationUuid,
                        getFileUri(selectedAudio, context),
                        selectedAudio.updateTimestamp
                    )
                } else {
                    null
                }
            },

            restore = { list ->
                if (list.isEmpty()) {
                    null
                } else{
                    val uuid = list[0] as String
                    val annotationUuid = list[1] as String
                    val updateTimestamp = list[3] as Long
                    // Rebuilt from the three saved fields; its file Uri is computed again below
                    // through getFileUri.
                    Annotation2.Audio(uuid, annotationUuid, updateTimestamp)
                }
            }

        )
    ) {
        mutableStateOf(null)
    }

    AttachmentSection(
        modifier = modifier,
        title = stringResource(id = R.string.audios),
        enabled = enabled,
        count = items.size,
        onAdd = {
            attachImage = true
        },
    ) {
        if (items.isNotEmpty()) {
            val listState = rememberLazyListState()

            // Holds the item count seen at the last run of the effect. It starts at the current
            // size, so the first composition does not scroll.
            val scrollTo = remember { mutableIntStateOf(items.size) }

            // Runs each time the count changes. Going from 3 to 4 items scrolls to index 3 and
            // stores 4; going from 4 down to 3 only stores 3.
            LaunchedEffect(items.size) {
                // Scroll to the last item after it was added
                if (items.size > scrollTo.intValue) {
                    listState.requestScrollToItem(index = items.size - 1)
                }
                // Record how many items were present before adding a new one to LaunchedEffect
                scrollTo.intValue = items.size
            }

            LazyRow(
                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin)),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166059)),
            ) {

                // Keyed by uuid, so rows keep their identity when other items are added or
                // deleted.
                items(
                    count = items.size,
                    key = { items[it].uuid },
                    itemContent = AudioItemContent(items, enabled, selectedAudio, onDeleteClick, context))
            }
        }
    }


    if (attachImage) {
        AttachmentButton(
            onDismiss = { attachImage = false },
            onSelect = {
                onAddClick.invoke(it)
                attachImage = false
            }
        )
    }


    // The popup exists only while an audio is selected and getFileUri returns a Uri for it.
    val uri = selectedAudio.value?.let{ getFileUri(it, context) }
    // Popup to play the attached audio.
    if (uri != null) {
        val viewModel = playAudioViewModel(uri = uri)
        PlayAudioPopup(
            viewModel = viewModel,
            onDismiss = { selectedAudio.value = null })
    }

}

@Composable
fun playAudioViewModel(uri: Uri): PlayAudioViewModel {
    // Needs an activity as host; the non-null assertion throws when there is none.
    val activity = LocalActivity.current!!
    // Keyed by the Uri string, so each distinct audio gets its own PlayAudioViewModel, while
    // reopening the same audio reuses the existing one. The factory gets its assisted factory
    // through the activity's Hilt entry point.
    return viewModel(
        key = uri.toString(),
        factory = PlayAudioViewModel.provideFactory(
            assistedFactory = EntryPointAccessors.fromActivity(
                activity,
                MainActivity.ComponentProvider::class.java
            ).getNotificationComponent(), uri = uri
        )
    )
}
