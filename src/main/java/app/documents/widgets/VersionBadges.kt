package app.documents.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.DocumentVersion
import library.card.LibraryCardCoverSizeWidget
import library.card.LibraryPublicationFormatWidget

/** The badge of the version's format (PDF or HTML). */
@Composable
fun PublicationFormatWidget(modifier: Modifier = Modifier, version: DocumentVersion) =
    LibraryPublicationFormatWidget(modifier = modifier, version = version)

/** The badge of the version's file size. */
@Composable
fun SizeWidget(modifier: Modifier = Modifier, version: DocumentVersion) =
    LibraryCardCoverSizeWidget(modifier = modifier, version = version)
