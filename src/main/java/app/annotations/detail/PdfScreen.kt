/*
 * Shows the PDF at uri full-screen under a top bar; the Compose screen hosts a PDFView through
 * AndroidView, whose factory builds and starts loading it.
 */
package app.annotations.detail

import de.peltetro.lookup.R

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.share.dpToPxInt
import com.github.barteksc.pdfviewer.PDFView
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents
import androidx.navigation.NavController

@Composable
fun PdfScreen(
    modifier: Modifier,
    title: String,
    uri: Uri,
    navController: NavController
) {
    ScreenScaffold(
        modifier = modifier.fillMaxSize(),
        topAppBar = {
            TopAppBarComponents.topAppBar(
                title = title,
                actions = listOf {
                    // The close icon leaves the screen by navigating up the back stack.
                    TopAppBarComponents.actionButton(R.drawable.ic_close, action = { navController.navigateUp() })
                }
            )
        },
        content = { AndroidView(modifier = Modifier.fillMaxSize(), factory = { context -> createPdfView(uri, context) }) }
    )
}

/**
 * Called from the AndroidView factory, which runs when the view is first created, so the document
 * is loaded then.
 */
private fun createPdfView(uri: Uri, context: Context): PDFView {
    val pdfView = PDFView(context, null)

    // Pages are separated by 1 dp converted to whole pixels, and load() starts rendering from the
    // configured source.
    pdfView.fromUri(uri).spacing(1.dpToPxInt()).load()
    // Sets the color shown behind and between the pages.
    pdfView.setBackgroundResource(R.color.background)
    return pdfView
}
