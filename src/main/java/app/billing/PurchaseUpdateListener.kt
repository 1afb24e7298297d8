package app.billing

/** Receives the purchases Play reports after a purchase flow. */
typealias PurchaseUpdateListener = com.android.billingclient.api.PurchasesUpdatedListener
