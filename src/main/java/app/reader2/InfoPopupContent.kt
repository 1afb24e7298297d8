package app.reader2

import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import app.media.LoadPhase
import app.share.DensityUtils
import java.text.DateFormat

internal class InfoPopupContent(
    private val loadPhase: LoadPhase,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(receiver: ColumnScope, composer: Composer, changed: Int) {
        RenderInfoContent(receiver, composer, changed)
    }


    fun RenderInfoContent(
        receiver: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 17) == 16 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(1164369641, changed, -1, "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:186)")
            }
            val title = stringResource(2131886284)
            val textSize = DensityUtils.textSizeResource(2131166068, composer, 6)
            Text(
                title,
                fontSize = textSize,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(dimensionResource(2131166058)))
            val date = (loadPhase as LoadPhase.Selected).info.date
            val dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(date)
            Text(
                stringResource(2131886554) + " " + dateStr,
                fontSize = DensityUtils.textSizeResource(2131166068, composer, 6)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
