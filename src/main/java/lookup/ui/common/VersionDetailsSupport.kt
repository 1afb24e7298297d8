package lookup.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.model2.DocumentVersion
import app.share.getOutputPath as outputPath
import de.peltetro.lookup.R

/** The version's cover file on the device, null while it is not downloaded. */
fun getOutputPath(version: DocumentVersion): String? = version.outputPath()

/** The image shown while a cover loads or when there is none. */
object DocumentPlaceholder {
    @Composable
    fun painter(): Painter = painterResource(R.drawable.ic_config)
}
