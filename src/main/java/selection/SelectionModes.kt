package selection

/**
 * SELECTION MODE OBJECT WRAPPER
 */
abstract class SelectionModes {

    companion object {

        /**
         * Returns integer code matching the selection mode passed.
         *
         * @param   selectionMode   The selection mode to convert, where:
         *              0:  NONE    -   no selection mode applied
         *              1:  ONE      -   only one item may be selected
         *              2:  ALL     -   multiple selection permitted
         * @return  The selection code, in the range 0 to 2.
         */
        fun toCode(selectionMode: SelectionMode): Int = when(selectionMode) {
            SelectionMode.NONE -> 0
            SelectionMode.ONE -> 1
            SelectionMode.ALL -> 2
        }
    }
}
