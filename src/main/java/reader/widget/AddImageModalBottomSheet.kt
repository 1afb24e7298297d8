/*
 * Wraps the screen content in a modal bottom sheet that offers two ways to get an image: picking
 * one through the system content chooser, or taking a photo with the camera. Either result reaches
 * the caller as a Uri through onAddImage, and the sheet is then hidden on the given coroutine
 * scope. The camera writes into a fixed file in the app cache, exposed through FileProvider under
 * the authority packageName + ".provider". The caller owns sheetState, so opening the sheet is up
 * to the caller.
 */
package reader.widget

import de.peltetro.lookup.R as Res
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.navigationBarsPadding

/**
 * The scope defaults to one remembered with this composition. The hide calls run inside it because
 * hide suspends while the sheet animates.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddImageModalBottomSheet(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope = rememberCoroutineScope(),
    onAddImage: (Uri) -> Unit,
    content: @Composable () -> Unit,
) {
    // The context is read once here, outside the sheet lambda. It supplies both the cache
    // directory and the package name for the FileProvider authority.
    val context = LocalContext.current

    ModalBottomSheetLayout(
        // bottom sheet config ---
        sheetState = sheetState,
        sheetElevation = 0.dp,
        scrimColor = if (isSystemInDarkTheme()) {
            Color.Transparent
        } else {
            ModalBottomSheetDefaults.scrimColor
        },
        // bottom sheet content ---
        sheetContent = {
            // the camera writes the photo here; it is shared through the FileProvider
            val tempImageFile = File(context.cacheDir, "photo.jpg")

            val tempImageUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                tempImageFile
            )

            val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                uri?.let { returnedUri ->
                    onAddImage(returnedUri)
                    // This runs only when a Uri came back. Cancelling the chooser gives null,
                    // which skips both the callback and the hide, so the sheet stays open.
                    scope.launch {
                        sheetState.hide()
                    }
                }
            }

            val cameraLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isImageSaved: Boolean ->
                    if (isImageSaved) {
                        // Every capture targets the same "photo.jpg" file, so this Uri always
                        // refers to whatever the latest successful capture saved there.
                        onAddImage(tempImageUri)

                        // A false result, from a cancelled or failed capture, leaves the sheet
                        // open and does not call onAddImage.
                        scope.launch {
                            sheetState.hide()
                        }
                    }
                }

            ListItem(
                modifier = Modifier.clickable { filePicker.launch("image/*") },
                icon = {
                    IconSlot(
                        intent = Confirm,
                        asset = {
                            asset(
                                asset = Res.drawable.ic_upload_file,
                                contentDescription = stringResource(Res.string.upload_from_file)
                            )
                        }
                    )
                },
                text = { TitleSlot(stringResource(Res.string.upload_from_file)) }
            )

            ListItem(
                modifier = Modifier.clickable { cameraLauncher.launch(tempImageUri) },
                icon = {
                    IconSlot(
                        intent = Confirm,
                        asset = {
                            asset(
                                asset = Res.drawable.ic_photo_camera,
                                colorFilter = ColorFilter.tint(color = Colors.Neutral.Neutral15Light),
                                contentDescription = stringResource(Res.string.take_photo)
                            )
                        }
                    )
                },
                text = { TitleSlot(stringResource(Res.string.take_photo)) }
            )

            Spacer(Modifier.navigationBarsPadding())
        },
        // screen content ---
        content = content
    )
}
