/*
 * Creates a Play Billing client only when the app package holds the billing permission, then
 * launches a purchase flow for one item with it. initBillingClient must run first, because it
 * stores the client and the product-details source that launchPurchaseFlow reads. Until then, or
 * if it returned null, launching does nothing. Purchase outcomes reach the listener given at init,
 * not the launch call.
 */
package app.flow

import javax.inject.Inject

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.billing.PurchaseUpdateListener
import app.model2.PurchasableItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails

class BillingFlowLauncher @Inject constructor() {
    private var billingClient: BillingClient? = null
    private var detailsSource: ProductDetailsSource? = null

    fun initBillingClient(
        context: Context,
        detailsSource: ProductDetailsSource,
        updateListener: PurchaseUpdateListener
    ): BillingClient? {
        this.detailsSource = detailsSource
        // The result is stored by also even when it is null, so a denied permission replaces any
        // earlier client.
        return (if (context.packageManager.checkPermission(
                "com.android.vending.BILLING",
                context.packageName
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            null
        } else {
            BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(updateListener)
                .build()
        }).also { billingClient = it }
    }

    fun launchPurchaseFlow(activity: Activity, purchasableItem: PurchasableItem) {
        // A client that is not ready is only logged, and the launch still goes ahead; only a
        // missing client stops here.
        val client = billingClient?.apply {
            if (!isReady)
                Log.e("Billing", "LaunchBillingFlow: client is not ready.")
        } ?: return
        // If the source has no details for the item, nothing is launched and nothing is logged.
        val details = detailsSource?.getProductDetails(purchasableItem)?: return
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // For One-time products, "setOfferToken" method shouldn't be called.
        // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
        // for a list of offers that are available to the user
        if (BillingClient.ProductType.SUBS == details.productType) {
            // Uses the token of the first listed offer; one-time products skip this block.
            details.subscriptionOfferDetails?.let {
                it[0]?.offerToken?.let { token ->
                    productDetailsParams.setOfferToken(token)
                }
            }
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams.build())).build()
        // Launch the billing flow
        val billingResult = client.launchBillingFlow(activity, flowParams)
        // Only the launch response is logged here; the purchase itself is reported to the update
        // listener.
        Log.d("Billing", "LaunchBillingFlow, BillingResponse code / message: ${billingResult.responseCode} ${billingResult.debugMessage}.")
    }

    interface ProductDetailsSource {
        fun getProductDetails(purchasableItem: PurchasableItem): ProductDetails?
    }

    /** A [ProductDetailsSource] written as a lambda. */
    fun interface PurchasableItemFinder : ProductDetailsSource
}
