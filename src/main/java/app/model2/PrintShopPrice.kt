/*
 * Price amount with an optional currency and optional tax text.
 */
package app.model2

data class PrintShopPrice(
	val price: Float,
	val currency: String?,
	val taxes: String?,
)
