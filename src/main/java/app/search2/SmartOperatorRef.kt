/*
 * Callback that passes a chosen smart search operator to the view model to apply.
 */
package app.search2

class SmartOperatorRef(val viewModel:ReaderViewModel):Function1<SmartSearchOperator, Unit>{
    override fun invoke(p1: SmartSearchOperator) {
        forwardSmartOperator(p1)
    }
    fun forwardSmartOperator(operator:SmartSearchOperator)
    {
        viewModel.applySmartSearchOperator(operator)
    }
}
