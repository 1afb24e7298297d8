/*
 * A single shared constraint that links an element's start to the parent's start, with no vertical
 * link.
 */
package reader.bookmarks.widget

import androidx.constraintlayout.compose.ConstrainScope

object ParentStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
