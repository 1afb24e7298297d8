package annotations

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.reader2.tabs.TabAction
import de.peltetro.lookup.R

/** The annotations tab's menu actions. */
enum class AnnotationAction(
    @DrawableRes override val iconRes: Int,
    @StringRes override val titleRes: Int,
) : TabAction {
    /** Create a new annotation folder. */
    ANNOTATION_FOLDERS_CREATE(R.drawable.ic_create_folder, R.string.new_folder),

    /** Send the annotations by e-mail (PDF documents only). */
    ANNOTATIONS_EXPORT(R.drawable.outline_ios_share_24, R.string.action_export),
}
