/*
 * Lays out one purchasable product in a column: a bold name, its description, a centered
 * price-or-status line, a buy button and a separator.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import common.BuyButton
import app.model2.PurchasableItem
import share.scaledDp
import share.spResource

@Composable
fun PurchaseItemWidget(modifier:Modifier=Modifier,
                 item: PurchasableItem,
                 onBuyClick:()->Unit) {
    Column(modifier = modifier.padding(horizontal = scaledDp(5)),
        verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start) {
        val primary = spResource(2131166074)
        val text = spResource(2131166073)
        val hint = spResource(2131166071)
        Text(text = item.product.name, modifier = Modifier.padding(top = scaledDp(3)), fontSize = text, fontWeight = FontWeight.Bold)
        // Line height is five-thirds of the font size, so a 12sp font gets 20sp lines.
        Text(text = item.product.description, modifier = Modifier.padding(top = scaledDp(1)), fontSize = primary, lineHeight = primary.times(5f).div(3f))
        // A purchased item shows a fixed string even when a price exists. Otherwise the price text
        // is shown as it is, or a fallback string when it is null. Weight is light only when the
        // price is null.
        Text(text= when {
            item.purchased -> stringResource(2131886461)
            else-> item.priceAmountMicros ?: stringResource(2131886452)
        }, modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = scaledDp(3)), fontSize = hint, fontWeight = if(item.priceAmountMicros == null) FontWeight.Light else FontWeight.Medium)

        // The button is enabled only for an unpurchased item with a known price, so both fallback
        // states above disable it.
        BuyButton(enabled = !item.purchased && item.priceAmountMicros!=null, label = stringResource(2131886462), onClick = onBuyClick, modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = scaledDp(2)))
        ItemSeparator(modifier = Modifier.padding(vertical = scaledDp(2)))
    }
}
