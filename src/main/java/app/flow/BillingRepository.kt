/*
 * Keeps the device's Play Billing state in sync with a shop backend and exposes it as a flow of
 * purchasable items. The billing client connects when the repository is built and retries with a
 * growing delay. On each successful setup it reads purchases and product details into three state
 * flows: version products, product details and purchases. Purchases reported by the client or
 * found on a query are sent as receipts to the backend. Verified ones are consumed or
 * acknowledged, and pro mode is switched on. `observeProgress` recombines the three flows on every
 * change, so each write to them, through the mutex-guarded helpers, reaches its collectors.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import android.util.Log
import app.annotation.request.VerifyVersionProductRequestBody
import app.api.GooglePlayApi
import app.data2.PreferenceStore
import app.data2.ProgressStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.ProductType
import app.model2.PurchasableItem
import app.model2.ShopProduct as ShopProduct2
import annotation.result.VerifyPurchasesResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import dto.ReceiptDTO as ReceiptDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import kotlin.math.min

/**
 * Implements ProgressStore on top of the billing client, backed by the shop API for product lists
 * and receipt verification and by PreferenceStore for the pro mode flag.
 */
class BillingRepository @Inject constructor(
	context: Context,
	billingClientManager: BillingFlowLauncher,
	private val scope: CoroutineScope,
	private val shopApi: GooglePlayApi,
	private val appStateRepository: PreferenceStore
) : ProgressStore {
	
	/**
	 * Starts at 1000, is doubled by each scheduled reconnect up to 900000, and is reset to 1000
	 * whenever setup finishes with OK.
	 */
	private var reconnectDelayMs: Long = 1000L // delay before the next reconnect attempt
	/**
	 * Products per version ID, written only by cacheProducts under versionMutex; observeProgress
	 * uses its changes as a trigger to reload the version's products.
	 */
	private val productsByVersion = MutableStateFlow<Map<Long, List<ShopProduct2>>>(mapOf())
	private val versionMutex = Mutex()
	/**
	 * Replaced as a whole by updateShopInventory; read by findProductDetails for the purchase flow
	 * and by observeProgress for prices.
	 */
	private val productDetails: MutableStateFlow<List<ProductDetails>> = MutableStateFlow(listOf())
	/**
	 * Local purchase state, written only under purchaseMutex by replacePurchases, mergePurchases
	 * and removePurchase.
	 */
	private val purchases = MutableStateFlow<List<Purchase>>(listOf())
	private val purchaseMutex = Mutex()
	/**
	 * On OK setup it reloads purchases with no version, so only details of already purchased
	 * products are fetched; any other result or a disconnect schedules a reconnect.
	 */
	private val setupListener = object : BillingClientStateListener {
		override fun onBillingSetupFinished(billingResult: BillingResult) {
			Log.d("Billing","onBillingSetupFinished, code/message: ${billingResult.responseCode} / ${billingResult.debugMessage}")
			if (billingResult.responseCode ==  BillingResponseCode.OK) {
				reconnectDelayMs =
					1000L // after the connection is successfully established, reset the reconnection time
				scope.launch(Dispatchers.IO) {
					queryPurchases()
				}
			} else {
				scheduleReconnect()
			}
		}
		override fun onBillingServiceDisconnected() {
			Log.d("Billing" ,"onBillingServiceDisconnected.")
			scheduleReconnect()
		}
	}
	/**
	 * Declared before billingClient because property initializers run in order, and the client's
	 * initializer passes these listeners in.
	 */
	private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchaseList ->
		onPurchasesUpdated(billingResult, purchaseList)
	}
	
	private val productFinder = BillingFlowLauncher.PurchasableItemFinder { item ->
		findProductDetails(item) // null if 'productDetails' has not been loaded yet
	}
	/**
	 * An instance of the Google Play Billing Library's [BillingClient] client.
	 */
	private val billingClient = billingClientManager.initBillingClient(context, productFinder, purchasesUpdatedListener)?.also {
		// A null client from the launcher is never connected, and every later query then fails
		// with BillingIsNotConfigured.
		if (!it.isReady) { it.startConnection(setupListener) }
	}

	/**
	 * Shop products that belong to one version.
	 * @property id - version ID
	 * @property products - the version's shop products
	 */
	data class VersionData (
		val id: Long,
		val products: List<ShopProduct2>
	)

	/**
	 * Result of one queryPurchases run; purchases and details stay private, so callers only see
	 * merged lists.
	 */
	data class ShopInventory(
		val versionData: VersionData?,
		private val inAppPurchases: List<Purchase>,
		private val subPurchases: List<Purchase>,
		private val productsDetails: List<ProductDetails>
	) {
		fun getAllPurchases() : List<Purchase> = inAppPurchases + subPurchases
		fun getProductDetails() : List<ProductDetails> = productsDetails
		/**
		 * Collects the pieces of a ShopInventory step by step; the setters must be called before
		 * getProductsFor and build, because both read the fields they set.
		 */
		class Builder(private val versionId: Long?) {
			private var versionProducts: List<ShopProduct2> = emptyList()
			private var inAppPurchases: List<Purchase> = emptyList()
			private var subPurchases: List<Purchase> = emptyList()
			private var inAppProductDetails: List<ProductDetails> = emptyList()
			private var subProductDetails: List<ProductDetails> = emptyList()
			fun setInAppProductDetails(list: List<ProductDetails>) { inAppProductDetails = list }
			fun setSubProductDetails(list: List<ProductDetails>) { subProductDetails = list }
			fun setInAppPurchases(list: List<Purchase>) { inAppPurchases = list }
			fun setSubPurchases(list: List<Purchase>) { subPurchases = list }
			fun setVersionProducts(list: List<ShopProduct2>) { versionProducts = list }
			private fun purchaseType(item: ShopProduct2) = if (isSubscription(item)) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
			private fun isSubscription(item: ShopProduct2) = item.type == ProductType.AR_SUBSCRIPTION
			private fun buildProductParams(item: ShopProduct2) : QueryProductDetailsParams.Product {
				val productType = if (isSubscription(item)) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
				val productParams = QueryProductDetailsParams.Product.newBuilder()
					.setProductId(item.lowerCaseAppleProductId).setProductType(productType).build()
				return productParams
			}
			private fun buildPurchaseProductParams(purchase: Purchase, type: String) : List<QueryProductDetailsParams.Product>{
				val productList = purchase.products.map {
					val productParams = QueryProductDetailsParams.Product.newBuilder()
						.setProductId(it).setProductType(type).build()
					productParams
				}
				return productList
			}
			/**
			 * Builds the detail query for one product type from two sources: the version's
			 * products of that type and every product ID inside the stored purchases of that type.
			 * For example, the in-app version product a plus an in-app purchase listing a and b
			 * gives a, a, b before distinct(). Any type other than SUBS or INAPP adds no purchase
			 * products.
			 */
			fun getProductsFor(type: String): List<QueryProductDetailsParams.Product> {
				val purchases = versionProducts.filter {
					purchaseType(it) == type }
				val productDetails = when (type) {
					BillingClient.ProductType.SUBS -> subPurchases
					BillingClient.ProductType.INAPP -> inAppPurchases
					else -> listOf()
				}

				// Remove duplicates if any
				return (purchases.map { buildProductParams(it) } + productDetails.flatMap { buildPurchaseProductParams(it, type) })
					.distinct()
			}
			/**
			 * versionData is null when no version ID was given, so updateShopInventory then caches
			 * nothing.
			 */
			fun build(): ShopInventory {
				val version = versionId?.let { VersionData(it, versionProducts) }
				return ShopInventory(
					versionData = version,
					inAppPurchases = inAppPurchases,
					subPurchases = subPurchases,
					productsDetails = (inAppProductDetails + subProductDetails).distinct()
				)
			}
		}
	}

	private fun extractOfferToken(details: ProductDetails): String? {
		return when(details.productType) {
			BillingClient.ProductType.SUBS -> {
				details.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
			}
			BillingClient.ProductType.INAPP -> {
				details.oneTimePurchaseOfferDetails?.formattedPrice
			}
			else -> null
		}
	}

	private fun isPurchased(purchase: Purchase): Boolean =
		purchase.purchaseState == Purchase.PurchaseState.PURCHASED

	/**
	 * Runs the billing call on the IO dispatcher; requireNotNull throws if the client was never
	 * created, and a non-OK result is only logged.
	 */
	private suspend fun acknowledgeFor(purchase: Purchase) {
		val result = withContext(Dispatchers.IO) {
			val client = requireNotNull(billingClient)
			val params = AcknowledgePurchaseParams.newBuilder()
				.setPurchaseToken(purchase.purchaseToken)
				.build()
			client.acknowledgePurchase(params)
		}
		if (result.responseCode == BillingResponseCode.OK) {
			Log.d("Billing", "Successful acknowledgement.")
		} else {
			Log.e("Billing", "Error while acknowledging: ${result.debugMessage}")
		}
	}

	/**
	 * Only a successful consumption removes the purchase locally; on failure it stays in the state
	 * and is still reported as owned.
	 */
	private suspend fun consumeFor(purchase: Purchase) {
		val result = withContext(Dispatchers.IO) {
			val client = requireNotNull(billingClient)
			val params = ConsumeParams.newBuilder()
				.setPurchaseToken(purchase.purchaseToken)
				.build()
			client.consumePurchase(params)
		}
		if (result.billingResult.responseCode != BillingResponseCode.OK) {
			Log.e("Billing", "Error while consuming: ${result.billingResult.debugMessage}")
			return
		}
		Log.d("Billing", "Successful consumption. Removing the purchase.")
		// Dropping it by token makes observeProgress stop counting this consumable as purchased.
		removePurchase(purchase)
	}

	/**
	 * Caches the version's products, swaps in the new details, then treats every queried purchase
	 * as a restore, so the stored purchases become exactly this query's result.
	 */
	private suspend fun updateShopInventory(inventory: ShopInventory) {
		inventory.versionData?.let {
			cacheProducts(it.id, it.products) }
		productDetails.value = inventory.getProductDetails()
		val allPurchases = inventory.getAllPurchases()
		processPurchases(allPurchases, isRestore = true)
	}
	
	/**
	 * Sends the receipts of purchased items to the shop backend for verification.
	 * A restore replaces the local purchase state, otherwise new purchases are merged into it.
	 * Verified consumables are consumed, other verified purchases are acknowledged if needed.
	 * Afterwards the pro mode flag is set if at least one purchase was verified.
	 */
	private suspend fun processPurchases(purchaseList: List<Purchase>, isRestore: Boolean) {
		// Only PURCHASED purchases become receipts, so pending ones are never verified, consumed
		// or acknowledged.
		val purchases : List<Purchase> = purchaseList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
		val receipts = purchases.map { purchase ->
			ReceiptDto(
				receiptData = purchase.originalJson,
				signature = purchase.signature
			)
		}
		var hasVerifiedPurchase = false
		when (isRestore) {
			true -> {
				// Stores the unfiltered list before verification, so pending purchases are kept in
				// the local state too.
				replacePurchases(purchaseList)
				// The restore call is made even when there are no receipts.
				when (val result = shopApi.restoreAllPurchases(VerifyVersionProductRequestBody(receipts))) {
					is Result.Error -> {
						Log.e("Billing", "Restore receipts error: ${result.error}")
					}
					is Result.Success -> {
						verifyReceipts(receipts, result.value)
						hasVerifiedPurchase = result.value.verifications.any { it.isVerified }
					}
				}
			}
			else -> {
				// A non-restore update without any PURCHASED entry changes neither the local state
				// nor the backend.
				if (receipts.isNotEmpty()) {
					mergePurchases(purchaseList)
					when (val result = shopApi.verifyPurchases(VerifyVersionProductRequestBody(receipts))) {
						is Result.Error -> {
							Log.e("Billing", "Verify receipts error: ${result.error}")
						}
						is Result.Success -> {
							verifyReceipts(receipts, result.value)
							hasVerifiedPurchase = result.value.verifications.any { it.isVerified }
						}
					}
				}
			}
		}
		// Pro mode is only ever switched on here; a failed or negative verification leaves the
		// flag as it was.
		if (hasVerifiedPurchase) {
			appStateRepository.setProModeActive(true)
		}
	}
	
	private suspend fun verifyReceipts(
		receipts: List<ReceiptDto>,
		verifications: VerifyPurchasesResult
	) {
		// Pairs each verification with the receipt at the same index, so the backend must answer
		// in the order the receipts were sent.
		verifications.verifications.forEachIndexed { index, verification ->
			if (verification.isVerified) {
				val receipt: ReceiptDto = receipts[index]
				// A verification without a type counts as not consumable and is acknowledged
				// instead.
				val isConsumable = verification.getType()?.isConsumable() == true
				processReceipt(receipt, isConsumable)
			}
		}
	}
	
	private suspend fun processReceipt(receipt: ReceiptDto, isConsumable: Boolean) {
		// Rebuilds the Purchase from its original JSON and signature; a receipt that fails to
		// parse is logged and skipped.
		val purchase: Purchase = try {
			Purchase(receipt.receiptData, receipt.signature)
		} catch (e : JSONException) {
			Log.e("Billing", "Failed to recreate purchase from the receipt DTO:\n" +
				   "${receipt.receiptData}}")
			return
		}
		Log.d("Billing", "Processing verified receipt:\n" +
			"${receipt.receiptData}\n" +
			"isConsumable: $isConsumable\n" +
			"acknowledged: ${purchase.isAcknowledged}"
		)
		// Consumables are always consumed, even if they were already acknowledged; other purchases
		// are acknowledged only once.
		when {
			isConsumable -> consumeFor(purchase)
			!purchase.isAcknowledged -> acknowledgeFor(purchase)
		}
	}
	
	/**
	 * Returns the loaded [ProductDetails] matching the item's product ID,
	 * or null if there is none (for example before the details are loaded).
	 */
	private fun findProductDetails(purchasableItem: PurchasableItem): ProductDetails?
		= this@BillingRepository.productDetails.value.firstOrNull { it.productId == purchasableItem.product.lowerCaseAppleProductId }
	
	/**
	 * Reacts to purchase updates reported by the billing client.
	 */
	private fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
		Log.d("Billing", "BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}")
		// Response codes not listed here are ignored without logging.
		when (billingResult.responseCode) {
			// Response code: OK -> a new purchase has been made -> process it
			BillingResponseCode.OK -> purchaseList?.let {
				// Runs on the repository scope with isRestore false, so the new purchases are
				// merged into the existing state instead of replacing it.
				scope.launch {
					processPurchases(purchaseList, isRestore = false) }
			} ?: Log.e("Billing", "PurchasesUpdatedListener: null purchase list returned from 'OK' response!")
			BillingResponseCode.USER_CANCELED -> Log.i("Billing", "PurchasesUpdatedListener: User canceled the purchase")
			BillingResponseCode.ITEM_ALREADY_OWNED -> Log.i("Billing", "PurchasesUpdatedListener: The user already owns this item")
			BillingResponseCode.DEVELOPER_ERROR -> Log.i("Billing", "PurchasesUpdatedListener: Developer error means that Google Play " +
					"does not recognize the configuration. If you are just getting started, " +
					"make sure you have configured the application correctly in the " +
					"Google Play Console. The SKU product ID must match and the APK you " +
					"are using must be signed with release keys.")
		}
	}
	
	/**
	 * Loads the version's products, the in-app and subscription purchases and their
	 * product details, then updates the local inventory state with them.
	 */
	private suspend fun queryPurchases(versionId: Long? = null) : Result<Unit> {
		// Fails early with BillingIsNotConfigured when there is no client, and with BillingError
		// when it is not connected yet.
		val client = billingClient ?: return Result.Error(ApplicationError.BillingIsNotConfigured)
		// Verify the client is ready
		if (!client.isReady) {
			Log.e("Billing", "QueryPurchases: BillingClient is not ready.")
			return Result.Error(ApplicationError.BillingError("BillingClient is not ready."))
		}
		// The chain's order matters: product details are queried after both purchase lists are
		// set, because getProductsFor adds the product IDs of those purchases.
		val builder = ShopInventory.Builder(versionId)
		return loadPurchasesForVersion(versionId)
			.bind { builder.setVersionProducts(it); SUCCESS }
			.bind { queryPurchasesByType(client, BillingClient.ProductType.INAPP) }
			.bind { builder.setInAppPurchases(it); SUCCESS }
			.bind { queryPurchasesByType(client, BillingClient.ProductType.SUBS) }
			.bind { builder.setSubPurchases(it); SUCCESS }
			.bind {
				// With no version and no in-app purchases the list is empty, and
				// queryProductDetails returns an empty success without calling the client.
				queryProductDetails(client, builder.getProductsFor(BillingClient.ProductType.INAPP))
			}
			.bind { builder.setInAppProductDetails(it); SUCCESS }
			.bind {
				queryProductDetails(client, builder.getProductsFor(BillingClient.ProductType.SUBS))
			}
			.bind { builder.setSubProductDetails(it); SUCCESS }
			.map { builder.build() }
			.bind { inventory ->
				updateShopInventory(inventory)
				SUCCESS
			}
	}
	
	/**
	 * Queries the [ProductDetails] of the given products.
	 * An empty product list gives an empty result without a query.
	 */
	private suspend fun queryProductDetails(client: BillingClient, items: List<QueryProductDetailsParams.Product>): Result<List<ProductDetails>> {
		// Skips the billing call for an empty product list, which also happens when there is no
		// version and no purchase.
		if (items.isEmpty()) { return Result.Success(emptyList()) }
		val params = QueryProductDetailsParams
			.newBuilder()
			.setProductList(items)
			.build()
		val productDetailsResult = withContext(Dispatchers.IO) {
			client.queryProductDetails(params)
		}
		val result = productDetailsResult.productDetailsList
		val code = productDetailsResult.billingResult.responseCode
		
		if (code == BillingResponseCode.OK && result != null) {
			// A count mismatch is only logged; the details that were found are still returned as a
			// success.
			if (items.size != result.size) {
				Log.e("Billing", "QueryProductDetails: expected ${items.size}, found "
					+ "${result.size} ProductDetails. " +
					"Check to see if the products you requested are correctly published " +
					"in the Google Play Console.")
			} else { Log.i("Billing", "QueryProductDetails: found ${result.size} SkuDetails.") }
			return Result.Success(result)
		} else {
			// Only these three codes are logged; every other code falls through to the same error
			// result.
			when (code) {
				BillingResponseCode.OK -> { Log.e("Billing", "QueryProductDetails: got null ProductDetails list. " +
					"Check to see if the products you requested are correctly published " +
					"in the Google Play Console.") }
				BillingResponseCode.USER_CANCELED -> {
					Log.i("Billing", "QueryProductDetails, code/message: ${code} " +
						"${productDetailsResult.billingResult.debugMessage}.")
				}
				BillingResponseCode.ERROR -> Log.e("Billing", "QueryProductDetails, code/message: ${code} " +
					"${productDetailsResult.billingResult.debugMessage}.")
			}
		}
		// Reached for a non-OK code and for an OK response with a null list.
		return Result.Error(ApplicationError.BillingError(productDetailsResult.billingResult.debugMessage))
	}

	private suspend fun queryPurchasesByType(client: BillingClient, type: String): Result<List<Purchase>> {
		val params = QueryPurchasesParams.newBuilder().setProductType(type)
		val result = withContext(Dispatchers.IO) {
			client.queryPurchasesAsync(params.build())
		}
		Log.d("Billing", "QueryPurchases ($type), code/message: ${result.billingResult.responseCode} / ${result.billingResult.debugMessage}.")
		// Any non-OK code becomes a BillingError carrying the debug message.
		return if (result.billingResult.responseCode == BillingResponseCode.OK)
			Result.Success(result.purchasesList)
		else
			Result.Error(ApplicationError.BillingError(result.billingResult.debugMessage))
	}
	
	/**
	 * Removes [purchase] from the local purchase state.
	 */
	private suspend fun removePurchase(purchase: Purchase) {
		purchaseMutex.withLock {
			// Matches by purchase token, so other purchases of the same product are kept.
			purchases.value = purchases.value.filter { it.purchaseToken != purchase.purchaseToken }
		}
	}

	/**
	 * Resolves the version's products: no version gives an empty list, a cached version is served
	 * from productsByVersion, and anything else is fetched.
	 */
	private suspend fun loadPurchasesForVersion(versionId: Long?): Result<List<ShopProduct2>> {
		return when {
			versionId == null -> Result.Success(listOf())
			productsByVersion.value[versionId] != null -> Result.Success(productsByVersion.value[versionId]!!)
			else -> {
				// A fetched list is not cached here; only updateShopInventory caches it, so
				// repeated calls for an uncached version reach the API each time.
				when (val result = shopApi.getVersionProducts(versionId)) {
					is Result.Success -> Result.Success(result.value.products.map { it.toShopProduct() })
					is Result.Error -> Result.Error(result.error)
				}
			}
		}
	}

	/**
	 * Retries the billing connection after the current delay.
	 * After each attempt the delay is doubled, up to at most 900000L ms.
	 */
	private fun scheduleReconnect() {
		// The delay grows 1000, 2000, 4000 and so on; after 512000 the doubled 1024000 is capped
		// to 900000, which then stays the delay.
		scope.launch {
			delay(reconnectDelayMs)
			billingClient?.startConnection(setupListener)
			// The delay is doubled after startConnection is called, so it grows even when the
			// attempt later succeeds; the OK callback then resets it.
			reconnectDelayMs = min(reconnectDelayMs * 2, 900000L)
		}
	}
	
	/**
	 * Replaces the local purchase state with [list].
	 * Runs under the purchase mutex to keep the state consistent on concurrent calls.
	 */
	private suspend fun replacePurchases(list: List<Purchase>) {
		// Assigning the whole list makes the StateFlow emit to observeProgress if the new list
		// differs.
		purchaseMutex.withLock {
			purchases.value = list
		}
	}
	
	private suspend fun cacheProducts(versionId: Long, list: List<ShopProduct2>) {
		versionMutex.withLock {
			// Builds a new map instead of mutating the current one, so the StateFlow gets an
			// unequal value and emits.
			val updatedMap = productsByVersion.value.mapValues { it.value }.toMutableMap()
			updatedMap[versionId] = list
			productsByVersion.value = updatedMap
		}
	}
	
	/**
	 * Keeps the order of the stored list, swaps in received purchases with the same token and
	 * appends new ones. For example, stored t1, t2 and received t2', t3 give t1, t2', t3.
	 */
	private suspend fun mergePurchases(list: List<Purchase>) {
		purchaseMutex.withLock {
			val receivedPIUs = list.toMutableList()
			val newList: MutableList<Purchase> = mutableListOf()
			purchases.value.forEach { purchase ->
				val found = receivedPIUs.find {
					it.purchaseToken == purchase.purchaseToken
				}
				if (found != null) {
					receivedPIUs.remove(found)
					newList.add(found)
				} else {
					newList.add(purchase)
				}
			}
			// Add all remaining received purchases to the list
			newList += receivedPIUs
			purchases.value = newList
		}
	}

	/**
	 * Loads without a version, so only purchases and their product details are refreshed, and no
	 * products are cached.
	 */
	override suspend fun loadProgress(): Result<Unit> {
		return queryPurchases()
	}

	/**
	 * Every change to any of the three flows reloads the version's products. The first value of
	 * productsByVersion is ignored, because it only serves as a trigger for cache updates.
	 */
	override fun observeProgress(versionId: Long) : Flow<List<PurchasableItem>> {
		return combine(
			productsByVersion,
			productDetails,
			purchases
		) { _, details, owned -> purchasableItems(loadPurchasesForVersion(versionId), details, owned) }
	}

	/**
	 * Loads with the version, so its products are fetched if needed, cached and included in the
	 * detail queries.
	 */
	override suspend fun saveProgress(versionId: Long) : Result<Unit> {
		return queryPurchases(versionId)
	}

	companion object


	/** The version's products with their Play price and whether the user owns them; none while they can't be loaded. */
	private fun purchasableItems(
		products: Result<List<ShopProduct2>>,
		details: List<ProductDetails>,
		owned: List<Purchase>,
	): List<PurchasableItem> {
		// A failed product load gives an empty list and not an error.
		val list = (products as? Result.Success)?.value ?: return emptyList()
		return list.map { product ->
			val productId = product.lowerCaseAppleProductId
			val detail = details.firstOrNull { it.productId == productId }
			// Uses the one-time price if present, otherwise the first pricing phase of the first
			// subscription offer; without matching details the price is null.
			val price = detail?.oneTimePurchaseOfferDetails?.formattedPrice
				?: detail?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
			// Owned means any stored purchase lists this product ID, whatever its purchaseState.
			PurchasableItem(
				product = product,
				price = price,
				isPurchased = owned.any { purchase -> productId in purchase.products },
			)
		}
	}
}
