/*
 * Renders one row of a library download list: a tappable cover with format and size badges on top
 * of it, then the title with a status badge, an optional subtitle, a progress bar, and controls to
 * pause, resume or delete. The status comes from version.download?.loadingStatus, while the
 * progress value, format and post-sync flag come from the separate loadingInfo, so both inputs
 * must describe the same download. The row holds no state, and every action goes up through a
 * callback. ErrorWidget fills the badge slot for the error status and only tracks whether its
 * message dropdown is open.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.documents.versions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R
import app.documents.widgets.PublicationFormatWidget
import app.documents.widgets.SizeWidget
import app.domain.state.ApplicationError
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.model2.LoadingInfo
import app.model2.LoadingStatus
import app.ui.components.ActionButton
import lookup.ui.common.VerticalDivider as Divider
import app.ui.util.coverAspectRatio
import app.ui.util.coverUrl
import app.share.fontSizeResource
import app.ui.util.readableError
import coil.compose.rememberAsyncImagePainter

/**
 * Nothing changes here on a tap; the caller must supply a new version or loadingInfo. A null
 * download falls through to the fallback branches: an empty badge slot, a progress bar in the
 * inactive colour, and no pause or resume button.
 */
@Composable
fun LibraryDownloadItem(
  modifier: Modifier = Modifier,
  version: DocumentVersion,
  loadingInfo: LoadingInfo,
  onCoverClick: () -> Unit,
  onDeleteClick: () -> Unit,
  onPauseClick: () -> Unit,
  onResumeClick: () -> Unit,
) {
  // The row height is fixed by library_item_height, and the weighted spacer in the text column
  // uses it to push the button row to the bottom.
  Row(
    modifier = modifier
      .height(dimensionResource(R.dimen.library_item_height))
      .background(MaterialTheme.colorScheme.surface)
  ) {
    // Обложка, поверх неё формат и размер
    Box(modifier = Modifier.clickable {
      onCoverClick.invoke()
    }) {
      // The cover is cropped to coverAspectRatio, so images of other shapes fill the slot instead
      // of leaving bars.
      Image(
        painter = rememberAsyncImagePainter(version.coverUrl()),
        contentDescription = version.title,
        modifier = Modifier
          .aspectRatio(coverAspectRatio)
          .background(MaterialTheme.colorScheme.surface),
        contentScale = ContentScale.Crop
      )
      // The Box aligns children to the top start and draws them in order, so this column overlays
      // the cover's top-left corner.
      Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.spacing_3)),
        verticalArrangement = Arrangement.spacedBy(4.dp)
      ) {
        // IntrinsicSize.Min keeps the format badge only as wide as its content.
        PublicationFormatWidget(
          modifier = Modifier.width(IntrinsicSize.Min),
          version = version
        )
        SizeWidget(version = version)
      }
    }
    // Разделитель
    Divider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f))
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.spacing_5)))
    // weight(1f) gives this column all the width left after the cover, divider and side spacers.
    Column(modifier = Modifier.weight(1f)) {
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_5)))
      Row(verticalAlignment = Alignment.CenterVertically) {
        // The title takes the remaining width, so the badge slot to its right is never squeezed
        // out.
        Text(
          text = version.title,
          modifier = Modifier.weight(1f),
          fontSize = fontSizeResource(R.dimen.text_size_title),
          fontWeight = FontWeight.Bold
        )
        // Иконка, которая зависит от статуса загрузки
        when (val status = version.download?.loadingStatus) {
          // Pause, loaded and the fallback Spacer all use badge_icon_size, so the title width does
          // not jump between those states. The error case instead shows ErrorWidget's icon button.
          LoadingStatus.PausedStatus -> Icon(
            painter = painterResource(R.drawable.ic_pause),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.badge_icon_size)),
            tint = MaterialTheme.colorScheme.onSurface
          )
          LoadingStatus.LoadedStatus -> Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.badge_icon_size)),
            tint = colorResource(R.color.success)
          )
          is LoadingStatus.ErrorStatus ->
            ErrorWidget(applicationError = status.error)
          else -> Spacer(modifier = Modifier.size(dimensionResource(R.dimen.badge_icon_size)))
        }
      }
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_4)))
      // With no subtitle only the text is skipped, and the spacers above and below it still apply.
      version.subtitle?.let {
        Text(
          text = it,
          fontSize = fontSizeResource(R.dimen.text_size_small),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_5)))
      // Прогресс загрузки скрыт, когда версия уже загружена
      if (version.download?.loadingStatus != LoadingStatus.LoadedStatus) {
        // The value is loadingInfo.progress, a fraction from 0 to 1. The bar uses the active
        // colour only while InProgress. For example, a paused download at 0.4 shows a 40% bar in
        // progress_inactive.
        LinearProgressIndicator(
          progress = loadingInfo.progress,
          modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.spacing_1))
            .clip(CircleShape),
          color = if (version.download?.loadingStatus == LoadingStatus.InProgressStatus) {
            colorResource(R.color.progress_active)
          } else {
            colorResource(R.color.progress_inactive)
          },
          trackColor = colorResource(R.color.progress_background)
        )
      }
      Spacer(modifier = Modifier.weight(1f))
      // Приостановить можно только загрузку PDF
      val canPause = when (loadingInfo.format) {
        // This when is an expression without else, so each new DocumentFormat value will need a
        // branch here. The decision uses loadingInfo.format, not the version.
        DocumentFormat.PDF -> true
        DocumentFormat.HTML -> false
      }
      Row(verticalAlignment = Alignment.CenterVertically) {
        // Логика отображения кнопки управления загрузкой (пауза/возобновление)
        when (version.download?.loadingStatus) {
          // An in-progress HTML download gets no button at all, since canPause is false and resume
          // is only offered below.
          LoadingStatus.InProgressStatus -> {
            if (canPause) {
              ActionButton(
                text = stringResource(R.string.download_pause),
                onClick = { onPauseClick.invoke() }
              )
            }
          }
          // An error is retried through the same onResumeClick as a pause. Loaded and null
          // statuses show no control.
          LoadingStatus.PausedStatus, is LoadingStatus.ErrorStatus ->
            ActionButton(
              text = stringResource(R.string.download_resume),
              onClick = { onResumeClick.invoke() }
            )
          else -> {}
        }
        // Pushes either the post-sync indicator or the delete button to the right end.
        Spacer(modifier = Modifier.weight(1f))
        // While loadingInfo reports post-sync work, the delete button is replaced by a label and
        // spinner, so delete cannot be tapped during that phase.
        if (loadingInfo.isPostSyncInProgress()) {
          Text(
            text = stringResource(R.string.label_download_in_progress),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            fontSize = fontSizeResource(R.dimen.text_size_caption)
          )
          // 8dp of padding inside the 32dp size leaves a 16dp spinner.
          CircularProgressIndicator(
            modifier = Modifier
              .size(32.dp)
              .padding(8.dp),
            strokeWidth = 2.dp
          )
        } else {
          // Turning off minimum interactive enforcement drops the extra touch-target padding, so
          // the button fits the row's tight height.
          CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(onClick = { onDeleteClick.invoke() }) {
              Icon(imageVector = Icons.Default.Delete, contentDescription = null)
            }
          }
        }
      }
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_4)))
    }
    // Right margin, mirroring the left spacer next to the divider.
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.spacing_6)))
  }
}
/**
 * Shows a three-dot button that opens a dropdown with the error's readable text. Tapping outside
 * closes it.
 */
@Composable
fun ErrorWidget(modifier: Modifier = Modifier, applicationError: ApplicationError) {
  // Destructures the state into value and setter. The open flag survives recomposition but resets
  // when the widget leaves composition, for example when the status stops being an error.
  val (expanded, setExpanded) = remember { mutableStateOf(false) }
  val message = applicationError.readableError

  Box(modifier = modifier) {
    // As in the row, this removes the enforced touch-target padding so the icon fits within the
    // badge area.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
      IconButton(onClick = { setExpanded(true) }) {
        Icon(Icons.Default.MoreVert, contentDescription = null)
      }
    }
    // The menu anchors to this Box and is shifted down by spacing_3_small so it opens just below
    // the icon.
    DropdownMenu(
      expanded = expanded,
      onDismissRequest = { setExpanded(false) },
      modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_3_small)),
      offset = DpOffset(0.dp, dimensionResource(R.dimen.spacing_3_small))
    ) {
      Text(text = message, fontSize = fontSizeResource(R.dimen.font_size_small))
    }
  }
}
