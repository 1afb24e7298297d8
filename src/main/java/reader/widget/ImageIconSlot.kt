package reader.widget

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

// Icon of the "take photo" entry (next to TitleSlot) of the add-image bottom sheet
internal object ImageIconSlot : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // the first commit names the vector only by a stand-in (vectors.LibraryError); Face is the nearest icon of material-icons-core
        Icon(Icons.Default.Face, null, Modifier.size(dimensionResource(2131165275)))
    }
}
