/*
 * Pins an element to the parent's top and end with the given margins, where 8F becomes 8.dp, and
 * lets its width and height fill to those constraints.
 */
package reader.bookmarks.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ChainSpreadConstraint(
    private val topMargin: Float,
    private val endMargin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = topMargin.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = endMargin.dp)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
