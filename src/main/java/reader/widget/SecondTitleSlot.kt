package reader.widget

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.share.DensityUtils

// Title of the "add image from gallery" entry of the add-image bottom sheet
internal object SecondTitleSlot : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(stringResource(2131886179), fontSize = DensityUtils.fontDimensionResource(2131166073))
    }
}
