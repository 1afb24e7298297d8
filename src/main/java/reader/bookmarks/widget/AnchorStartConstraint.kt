/*
 * Places an element directly after a reference: its start joins the reference's end and its top
 * joins the parent's top, with no margins.
 */
package reader.bookmarks.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AnchorStartConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(reference.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
