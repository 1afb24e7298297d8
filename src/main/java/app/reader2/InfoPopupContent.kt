/*
 * Fills the info popup with a bold title, a spacer, and then a label followed by the date from the
 * Selected load phase. The date is formatted in the default locale's short date style. The content
 * runs as a ColumnScope lambda so the items stack vertically; the receiver is passed along but not
 * used.
 */
package app.reader2

import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import app.media.LoadPhase
import app.share.DensityUtils
import java.text.DateFormat

internal class InfoPopupContent(
    private val loadPhase: LoadPhase,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(receiver: ColumnScope) {
        RenderInfoContent(receiver)
    }


    @Composable
    fun RenderInfoContent(
        receiver: ColumnScope,
    ) {
        val title = stringResource(2131886284)
        val textSize = DensityUtils.fontDimensionResource(2131166068)
        Text(
            title,
            fontSize = textSize,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(dimensionResource(2131166058)))
        // The cast requires a LoadPhase.Selected. InfoButtonHost builds this content only after
        // checking that, and any other phase throws ClassCastException.
        val date = (loadPhase as LoadPhase.Selected).info.date
        // DateFormat.SHORT follows the device's default locale; the label and the date are joined
        // by a single space.
        val dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(date)
        Text(
            stringResource(2131886554) + " " + dateStr,
            fontSize = DensityUtils.fontDimensionResource(2131166068)
        )
    }

}
