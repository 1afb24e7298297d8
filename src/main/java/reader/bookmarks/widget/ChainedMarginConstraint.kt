/*
 * Places an element horizontally between a reference's end and the parent's end, and vertically
 * between a given anchor and the parent's bottom, with Float margins converted to dp.
 */
package reader.bookmarks.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.Dimension

class ChainedMarginConstraint(
    private val reference: ConstrainedLayoutReference,
    private val startMargin: Float,
    private val endMargin: Float,
    private val anchor: HorizontalAnchor,
    private val bottomMargin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(reference.end, startMargin.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = endMargin.dp)
        constrainAs.top.linkTo(anchor)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, bottomMargin.dp)
        // With wrap content and both sides linked on each axis, the element keeps its own size and
        // is centered between its links.
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
