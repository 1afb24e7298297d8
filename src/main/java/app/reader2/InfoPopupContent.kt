package app.reader2

import G0.f_2
import G0.i_2
import M.W0_2
import P0.B_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.Modifier
import app.media.LoadPhase
import app.share.DensityUtils
import x.g0_2
import java.text.DateFormat

internal class InfoPopupContent(
    private val loadPhase: LoadPhase,
) : (x.m_2, Composer, Int) -> Unit {

    override fun invoke(receiver: x.m_2, composer: Composer, changed: Int) {
        RenderInfoContent(receiver, composer, changed)
    }


    fun RenderInfoContent(
        receiver: x.m_2,
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 17) == 16 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(1164369641, changed, -1, "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:186)")
            }
            val title = i_2.a(2131886284, composer, 6)
            val textSize = DensityUtils.textSizeResource(2131166068, composer, 6)
            W0_2.b(
                title,
                null,
                0L,
                textSize,
                null,
                B_2.n.a(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                131030
            )
            g0_2.a(t_2.i(Modifier, f_2.b(2131166058, composer, 6)), composer, 0)
            val date = (loadPhase as LoadPhase.Selected).info.date
            val dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(date)
            W0_2.b(
                i_2.a(2131886554, composer, 6) + " " + dateStr,
                null,
                0L,
                DensityUtils.textSizeResource(2131166068, composer, 6),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131062
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
