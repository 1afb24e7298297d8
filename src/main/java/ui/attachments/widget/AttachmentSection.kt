package ui.attachments.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The attachment sections (notes, images, audio, PDFs, web links) all use [Section]: a titled header with an
// add button (shown when the annotation is editable, enabled while fewer than five items exist) over the
// section's content. Each section names the arguments its own way.

/** Audio, web-link, PDF and notes sections. */
@Composable
fun AttachmentSection(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    count: Int,
    onAdd: () -> Unit,
    content: @Composable () -> Unit,
) = Section(modifier, title, enabled, count, onAdd, content)

/** Images section. */
@JvmName("AttachmentSectionRow")
@Composable
fun AttachmentSection(
    modifier: Modifier = Modifier,
    title: String,
    onAddClick: () -> Unit,
    fileCount: Int,
    selectable: Boolean,
    LazyRowContent: @Composable () -> Unit,
) = Section(modifier, title, selectable, fileCount, onAddClick, LazyRowContent)
