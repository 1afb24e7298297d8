/*
 * Applies each measurable's constrain block to a scope built from its reference, records the item
 * in the snapshot, then applies the whole scope to the container.
 */
package app.layout

import measure.Measurable

internal class ApplyChangesAction(
    private val measurables: List<Measurable>,
    private val snapshot: ConstraintSnapshot,
    private val container: ConstraintContainer
) :
    Function0<Unit> {
    override fun invoke() {
        for (i in 0 until measurables.size) {
            val item = measurables[i].parentData as? ConstraintItem
            item?.let {
                val id = it.ref
                val ref = snapshot.scope.constraintObject(id)
                val constrainScope = ConstrainScope(id.id, ref)
                item.constrain.invoke(constrainScope)
            }
            // Null items are added too, so appliedItems stays index-aligned with measurables.
            snapshot.appliedItems.add(item)
        }
        snapshot.scope.applyTo(container)
    }
}
