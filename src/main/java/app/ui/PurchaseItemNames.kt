package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.PurchasableItem
import app.model2.ShopProduct
import lookup.ui.common.CommonDivider

/** The product's name. */
val ShopProduct.name: String get() = title

/** Whether the reader owns the product already. */
val PurchasableItem.purchased: Boolean get() = isPurchased

/** The product's price as the store formats it; null while the store has not told it. */
val PurchasableItem.priceAmountMicros: String? get() = price

/** The line between two products. */
@Composable
fun ItemSeparator(modifier: Modifier = Modifier) = CommonDivider(modifier)
