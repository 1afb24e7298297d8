package app.document.viewer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import lookup.ui.common.ScreenScaffold
import components.TopAppBar
import components.TopBarIcon
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.R
import de.peltetro.lookup.service.DownloadService
import dialogs.rememberConfirmationDialog
import app.library.widget.FavoriteButton
import info.publicationInfoText
import app.di.Route
import app.details.widget.ButtonSection
import app.details.widget.ContentSection
import app.details.widget.CoverSection
import app.details.widget.InfoSection
import app.share.collectAsStateLifecycleAware
import util.formatReadable
import util.shareText
import java.util.Locale

/**
 * Shows the details of the item emitted by documentFlow, and only an empty box while that flow
 * holds null.
 */
@Composable
fun PublicationDetailsScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: DocumentViewModel = hiltViewModel()
) {
    val documentState by viewModel.documentFlow.collectAsStateLifecycleAware()
    val context = LocalContext.current

    documentState?.let { details ->
        val language = LookUpApplication.instance.settings.language.uppercase()
        val locale = Locale(language)
        val coverDescription = publicationInfoText(
            context = LocalContext.current,
            libraryItem = details.libraryItem,
            locale = locale
        )
        // The share text is the info text, then a blank line and a titled description block only
        // when a description exists. For example, "Info" with description "Desc" gives
        // "Info\n\nTitle\nDesc\n". Without a description it is just "Info\n".
        val shareText = buildString {
            append(coverDescription)
            append('\n')
            details.libraryItem.description?.let {
                append('\n')
                append(stringResource(id = R.string.publication_info_title))
                append('\n')
                append(it)
                append('\n')
            }
        }

        ScreenScaffold(
            topContent = {
                TopAppBar(
                    title = viewModel.title(details.libraryItem),
                    actions = listOf(
                        {
                            FavoriteButton(
                                item = details.libraryItem,
                                onToggle = viewModel::toggleFavorite
                            )
                        },
                        {
                            // The share action sends the text built in this composition, so it
                            // matches the item currently shown.
                            TopBarIcon(
                                iconId = R.drawable.ic_baseline_share_24,
                                onClick = { context.shareText(shareText) }
                            )
                        },
                    ),
                    onNavigateBack = { navController.popBackStack() }
                )
            },
            modifier = modifier
        ) {
            // The confirmation wording depends on whether the item is downloaded. Both choices
            // lead to the same deleteFromDatabase call.
            val confirmMessage = stringResource(
                if (details.libraryItem.isDownloaded) R.string.confirm_document_delete
                else R.string.confirm_document_download_delete
            )
            // Deletion runs only after the user confirms. onDeleteCover just raises this flag.
            var showConfirmDialog by rememberConfirmationDialog(confirmMessage) {
                viewModel.deleteFromDatabase()
            }

            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                val formatDescription = viewModel.formatDescription(details.libraryItem)
                val isNew = details.libraryItem.isNew
                val format = details.libraryItem.format
                val lastUpdate = details.libraryItem.documentVersion?.formatReadable(context)

                // A click does nothing when there is no openVersion or when no route exists for
                // it.
                CoverSection(
                    description = formatDescription,
                    isNew = isNew,
                    format = format,
                    lastUpdate = lastUpdate,
                    onClick = {
                        details.libraryItem.openVersion?.let { version ->
                            Route.documentForVersion(version)?.let { route ->
                                // Keep the library screen as the root of the back stack
                                navController.navigate(route) {
                                    popUpTo("library") { inclusive = false }
                                }
                            }
                        }
                    }
                )
                // Table of contents and preview use the current version id. Download uses
                // downloadVersion and is skipped when that is null.
                ButtonSection(
                    libraryItem = details.libraryItem,
                    hasToc = details.hasToc,
                    onClickTableOfContent = {
                        navController.navigate(
                            Route.tableOfContents(
                                details.libraryItem.publication.id,
                                details.libraryItem.version.id
                            )
                        )
                    },
                    onClickDownload = {
                        details.libraryItem.downloadVersion?.let { version ->
                            DownloadService.start(context, details.libraryItem.publication.id, version.id)
                        }
                    },
                    onClickPreview = {
                        navController.navigate(
                            Route.preview(
                                details.libraryItem.publication.id,
                                details.libraryItem.version.id
                            )
                        )
                    },
                    onClickRead = {
                        navController.navigate(Route.document(details.libraryItem.version.id)) {
                            // Reading follows the same back-stack rule as opening a version:
                            // screens above the library are dropped and the library itself stays.
                            popUpTo("library") { inclusive = false }
                        }
                    },
                    onClickShowDetails = {
                        navController.navigate(Route.details(viewModel.documentId))
                    },
                    onClickOpenItem = {
                        navController.openLibraryItem(details.libraryItem)
                    },
                    onDeleteCover = { showConfirmDialog = true }
                )
                // The info section shows the same text that starts the shared message.
                InfoSection(
                    text = coverDescription,
                    metadata = details.libraryItem.metadata
                )
                ContentSection(
                    libraryItem = details.libraryItem
                )
            }
        }
    } ?: Box(modifier) // Empty placeholder while no state is available
}
