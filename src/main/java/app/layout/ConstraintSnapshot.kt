package app.layout

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import measure.Measurable
import runtime.RememberObserver

// Applies the constrain blocks of the measured items while observing the snapshot state they read, and marks itself
// dirty whenever such state changes. Change notifications are always delivered on the main thread.
class ConstraintSnapshot(val scope: ConstraintLayoutScope) : ConstraintApplier, RememberObserver {
    private var dirty = true

    val appliedItems = mutableListOf<ConstraintItem?>()

    private var handler: Handler? = null
    /**
     * Change callbacks run inline when already on the main thread and are posted to it otherwise;
     * the Handler is created once, on first use.
     */
    private val snapshotState = SnapshotStateObserver { callback ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.invoke()
        } else {
            val h = handler ?: Handler(Looper.getMainLooper()).apply {
                handler = this
            }
            h.post { callback.invoke() }
        }
    }

    /**
     * A change only marks the snapshot dirty; the constraints are reapplied on the next applyTo.
     */
    private val changeObserver: (Unit) -> Unit = { setDirty(true) }

    override fun isDirty(items: List<Measurable>): Boolean {
        if (dirty) return true

        // If number of constraints changed, our applied items are for sure different from the previous applied
        if (items.size != appliedItems.size) return true

        items.forEachIndexed { index, item ->
            // We have already checked the size, now do item-by-item comparison for finding changes.
            if ((item.parentData as? ConstraintItem) != appliedItems[index]) return true
        }

        // No changes
        return false
    }

    override fun onAbandoned() {
    }

    override fun onForgotten() {
        // Stops observing and drops the recorded reads, so later state changes no longer mark this
        // snapshot dirty.
        snapshotState.stop()
        snapshotState.clear()
    }

    override fun onRemembered() {
        snapshotState.start()
    }

    override fun applyTo(container: ConstraintContainer, measurables: List<Measurable>) {
        // Cleared first so the list reflects only this pass; dirty is reset only after all
        // constrain blocks have run.
        appliedItems.clear()
        snapshotState.observeReads(
            Unit,
            changeObserver,
            ApplyChangesAction(measurables, this, container)
        )
        setDirty(false)
    }

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }
}
