/*
 * Wraps the Play Billing client to start purchases, take in purchase updates and send each
 * purchased item to a backend validation call before finishing it with Play. `initialize` builds
 * the client and connects. A successful setup queries both INAPP and SUBS purchases. Those
 * results, and the ones from `onPurchasesUpdated`, go to `processPurchases`, which routes each
 * purchase by its state to `handlePurchasedItem` or `processPendingPurchase`; matching purchases
 * then reach `verifyPurchase`. Every outcome is posted to `purchaseResults`. State shared across
 * calls is the `GPLY_PURCHASE_PAYLOAD` preference, a failure counter per order, and the
 * `purchasesProcessed` flag.
 */
package com.quavolor.hayu.playbilling

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.quavolor.hayu.domain.model.BillingServiceException
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.playbilling.model.PurchaseValidationRequest
import com.quavolor.hayu.playbilling.service.BillingDataSource
import unnamed.BillingExceptionFactory
import unnamed.LoaderCounter
import unnamed.Logs
import unnamed.Result2
import unnamed.SharedPreferencesManager
import unnamed.SingleLiveEvent
import unnamed.UserProvider
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionBillingRepo(
    private val billingDataSource: BillingDataSource,
    private val userObjProvider: UserProvider,
    private val playBillingErrorMapper: BillingExceptionFactory,
    private val rxLoadingCounter: LoaderCounter,
    private val defSharedPreferencesMan: SharedPreferencesManager
) : PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Assigned only in `initialize`; reading it earlier throws
     * `UninitializedPropertyAccessException`, and only `querySkuDetails` checks for that through
     * `isBillingClientInitialized`.
     */
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * Holds failed-validation counts keyed by `orderPrefix` plus the order id; it is also set in
     * `initialize`.
     */
    private lateinit var orderStore: SharedPreferences

    /**
     * Set to true when `onPurchasesUpdated` starts a batch, so OK callbacks arriving while that
     * batch runs are dropped. It is reset when the batch's coroutine completes or through
     * `setPurchasesProcessed`.
     */
    private var purchasesProcessed: Boolean = false
    /**
     * Carries `Success(orderId)` or an error model to observers. `postValue` is used throughout
     * because results are produced on IO-dispatcher threads.
     */
    private val purchaseResults: SingleLiveEvent<Result2<String>> = SingleLiveEvent()

    companion object {
        private const val tag = "PlayBilling"
        private const val orderPrefix = "pur-"
        // The check in `verifyPurchase` is `attempts > maxAttempts`, so validation runs at counts
        // 0 through 10. That means 11 failed tries, leaving a count of 11, before the purchase is
        // refused.
        private const val maxAttempts = 10
    }

    /**
     * Resolves the purchase's SKU and product type, prices it, sends it for validation, then
     * acknowledges a SUBS item or consumes an INAPP item. A failed validation bumps the order's
     * counter.
     */
    private suspend fun verifyPurchase(purchase: Purchase) {
        Logs.tag(tag).log("Looking for ${orderPrefix}${purchase.orderId}")
        val attempts = orderStore.getInt(orderPrefix + purchase.orderId, 0)
        if (attempts > maxAttempts) {
            purchaseResults.postValue(
                Result2.Error(
                    ErrorModel(
                        "Subscription Verification Error",
                        "Subscription verification has failed multiple times. We have stopped processing this purchase",
                        400,
                        "0020_0000_0400"
                    )
                )
            )
            return
        }

        var type = ""
        // The lookup starts with SUBS and switches to INAPP when the SUBS list is empty. If no
        // owned purchase has this order id, the method returns without posting a result or
        // touching the counter.
        val skuAndProductTypeMap = queryPurchasesByType(purchase.orderId, BillingClient.SkuType.SUBS)
        if (skuAndProductTypeMap.isEmpty()) {
            return
        }
        // The map holds a single entry, keyed by the order's first SKU.
        val sku = skuAndProductTypeMap.keys.first()
        type = skuAndProductTypeMap.getValue(sku)

        // Only the first returned details entry is used; a null list gives null, which leads to a
        // zero price below.
        val skuDetails = playStoreBillingClient.querySkuDetails(
            SkuDetailsParams
                .newBuilder()
                .setSkusList(listOf(sku))
                .setType(type)
                .build()
        ).skuDetailsList?.get(0)

        val purchasePrice = if (skuDetails != null) {
            // Play reports prices in micros, so 4,990,000 becomes 4.99.
            val price = skuDetails.priceAmountMicros.toDouble() / 1000000
            val currency = skuDetails.priceCurrencyCode
            try {
                val twoDecimalPlace = DecimalFormat("#.##")
                // `RoundingMode.DOWN` truncates, so 4.999 formats as "4.99". The comma swap
                // handles locales where the decimal separator is a comma, for example "4,99"
                // becomes 4.99.
                twoDecimalPlace.roundingMode = RoundingMode.DOWN
                val formattedPrice = twoDecimalPlace.format(price)
                Pair(formattedPrice.replace(",", ".").toDouble(), currency)
            } catch (e: Exception) {

                // A formatting or parsing failure sends a price of 0.0 but keeps the currency
                // code.
                Pair(0.0, currency)
            }
        } else {
            // Without SKU details, both the price and the currency are blank (0.0 and "").
            Pair(0.0, "")
        }

        // `googlePlaySubscriptionID` comes from the purchase's own first SKU, while `productId` is
        // the SKU found by the order lookup.
        val verificationRequest = PurchaseValidationRequest(
            packageName = purchase.packageName,
            googlePlaySubscriptionID = purchase.skus[0],
            token = purchase.purchaseToken,
            orderId = purchase.orderId,
            productId = sku,
            price = purchasePrice.first,
            currency = purchasePrice.second
        )

        when (val result = billingDataSource.validatePurchase(verificationRequest, null, type)) {
            is Result2.Success -> {
                Logs.tag(tag).log("verify success")

                // An INAPP item is consumed so it can be bought again; any other type is
                // acknowledged.
                if (type == BillingClient.SkuType.INAPP) {
                    consumePurchase(purchase)
                } else {
                    acknowledgePurchase(purchase)
                }
            }
            is Result2.Error -> {
                Logs.tag(tag).log("verify error")
                // A 400 reply saying a subscription already exists for the device is handled like
                // success, so the purchase still gets acknowledged or consumed.
                if (result.error.code == 400 && (result.error as BillingServiceException).debugMessage.contains(
                        "A subscription for this device already exists",
                        ignoreCase = true
                    )
                ) {
                    if (type == BillingClient.SkuType.INAPP) {
                        consumePurchase(purchase)
                    } else {
                        acknowledgePurchase(purchase)
                    }
                } else {
                    // The count stored here is read back the next time this order comes through;
                    // `apply` writes it asynchronously.
                    orderStore.edit().putInt("$orderPrefix${purchase.orderId}", attempts + 1).apply()
                    purchaseResults.postValue(Result2.Error(result.error))
                }
            }
        }
    }

    private suspend fun acknowledgePurchase(purchase: Purchase) {
        // Runs in a new IO scope that is not tied to the caller. The suspend function returns
        // before the acknowledgement finishes, and the outcome arrives only through
        // `purchaseResults`.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            val acknowledgedResult = playStoreBillingClient.acknowledgePurchase(params)

            Logs.tag(tag).log("acknowledgePurchase: ${acknowledgedResult.responseCode}   message: ${acknowledgedResult.debugMessage}")

            when (acknowledgedResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Logs.tag(tag).log("acknowledgePurchase OK")
                    // Clearing the saved payload stops the payload fallback in
                    // `handlePurchasedItem` from matching later purchases with this value.
                    defSharedPreferencesMan.put("GPLY_PURCHASE_PAYLOAD", "")
                    purchaseResults.postValue(Result2.Success(purchase.orderId))
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Logs.tag(tag).log("onPurchasesUpdated USER_CANCELED : ${acknowledgedResult.debugMessage}")
                    // 98 is the code passed to the factory for cancellation and 3 for any other
                    // failure; the same pair is used in `consumePurchase`.
                    purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(98, acknowledgedResult.debugMessage)))
                }
                else -> {
                    Logs.tag(tag).log("acknowledgePurchase result: ${acknowledgedResult.debugMessage}")
                    purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(3, acknowledgedResult.debugMessage)))
                }
            }
        }
    }

    /**
     * Returns true when it had to start a connection and false when the client was already ready.
     * The callers shown ignore this value. A started connection reports back through
     * `onBillingSetupFinished`.
     */
    private fun isReadyOrConnect(): Boolean {
        // Test the connection
        Logs.tag(tag).log("connectToPlayBillingService")
        val isReady = playStoreBillingClient.isReady
        if (!isReady) {
            playStoreBillingClient.startConnection(this)
        }
        return !isReady
    }

    private suspend fun consumePurchase(purchase: Purchase) {
        // Uses the same detached IO-scope pattern as `acknowledgePurchase`, so the caller does not
        // wait for the consume result.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            val consumedResult = playStoreBillingClient.consumePurchase(consumeParams)
            Logs.tag(tag).log("consumePurchase: ${consumedResult.billingResult.responseCode}   message: ${consumedResult.billingResult.debugMessage}")

            when (consumedResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Logs.tag(tag).log("consumePurchase OK")
                    defSharedPreferencesMan.put("GPLY_PURCHASE_PAYLOAD", "")
                    purchaseResults.postValue(Result2.Success(purchase.orderId))
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Logs.tag(tag).log("onPurchasesUpdated USER_CANCELED : ${consumedResult.billingResult}.debugMessage")
                    purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(98, consumedResult.billingResult.debugMessage)))
                }
                else -> {
                    Logs.tag(tag).log("consumePurchase result: ${consumedResult.billingResult}.debugMessage")
                    purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(3, consumedResult.billingResult.debugMessage)))
                }
            }
        }
    }

    private fun decodeBase64(input: String): String {
        return if (input.isNotEmpty()) {
            val decodedBytes = Base64.decode(input, Base64.NO_PADDING)
            val text = String(decodedBytes, Charsets.UTF_8)
            text
        } else {
            ""
        }
    }

    /**
     * Logs every SKU of the pending purchase. It posts error code 90 only when the decoded account
     * id equals the cached user's upper-cased uid; otherwise nothing is posted.
     */
    private fun processPendingPurchase(purchase: Purchase) {
        purchase.skus.forEach {
            Logs.tag(tag).log("Received a pending purchase of SKU: $it")
        }
        purchase.accountIdentifiers?.obfuscatedAccountId?.let {
            if (it.isNotEmpty()) {
                val armMoto = decodeBase64(it)
                val loggedUser = userObjProvider.getCachedUser().uid.uppercase(Locale.ROOT)

                if (armMoto == loggedUser) {
                    Logs.tag(tag).log("processPurchases SEND user message that process taking longer  ")
                    purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(90, "Pending purchase")))
                }
            }
        }
    }

    /**
     * Handles purchased items. The purchase is verified when it is not yet acknowledged and either its
     * obfuscated account id or the saved purchase payload matches the logged-in user; otherwise a
     * "no payload found" error is posted.
     */
    private suspend fun handlePurchasedItem(purchase: Purchase) {
        Logs.tag(tag).log(purchase.toString())
        Logs.tag(tag).log(purchase.originalJson)

        purchase.accountIdentifiers?.obfuscatedAccountId?.let {
            // Unlike the other user checks, this method calls `fetchUser` and calls it again for
            // each comparison.
            if (it.isNotEmpty() && userObjProvider.fetchUser().uid.isNotEmpty()) {
                val armMoto = decodeBase64(it)
                val loggedUser = userObjProvider.fetchUser().uid.uppercase(Locale.ROOT)

                // Purchases that are already acknowledged skip this branch. The payload branch
                // below also requires them to be unacknowledged, so they end in error 93.
                if (armMoto == loggedUser && !purchase.isAcknowledged) {
                    verifyPurchase(purchase)
                    return
                }
            }

            if (userObjProvider.fetchUser().uid.isNotEmpty()) {
                // Fallback for an account id that does not match: compares against the payload
                // saved by `launchBillingFlow`. For example, uid "ab1" was stored encoded as "AB1"
                // and decodes back to "AB1".
                val savedUserPayload = decodeBase64(defSharedPreferencesMan.get("GPLY_PURCHASE_PAYLOAD", ""))
                val loggedUser = userObjProvider.fetchUser().uid.uppercase(Locale.ROOT)
                if (savedUserPayload == loggedUser && !purchase.isAcknowledged) {
                    verifyPurchase(purchase)
                    return
                }
            }
            purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(93, "no payload found")))
            return
        }

        if (userObjProvider.fetchUser().uid.isNotEmpty()) {
            val savedUserPayload = decodeBase64(defSharedPreferencesMan.get("GPLY_PURCHASE_PAYLOAD", ""))
            val loggedUser = userObjProvider.fetchUser().uid.uppercase(Locale.ROOT)
            if (savedUserPayload == loggedUser && !purchase.isAcknowledged) {
                verifyPurchase(purchase)
                return
            }
        }
        purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(93, "no payload found")))
    }

    /**
     * Handle a callback from a purchase-related call from {@link BillingClient}.
     * @param purchaseList A list of returned purchased items.
     */
    private fun processPurchases(purchaseList: List<Purchase>) {
        // The loader is added before the launch and removed in `invokeOnCompletion`, which runs
        // whether the coroutine ends normally or by an exception, so the counter stays balanced.
        rxLoadingCounter.addLoader()
        CoroutineScope(Job() + Dispatchers.IO).launch {
            purchaseList.forEach { purchase ->
                if (purchase.packageName == "com.quavolor.hayu" || purchase.purchaseToken.isNotEmpty()) {
                    purchase.skus.forEach { skuID ->
                        Logs.tag(tag).log(
                            "processPurchases PURCHASED orderId: ${purchase.orderId}  sku: $skuID  " +
                                ":     devPayload: ${purchase.accountIdentifiers?.obfuscatedAccountId}  " +
                                ":     devPayload2: ${purchase.developerPayload}  " +
                                ":     purchaseState: ${purchase.purchaseState}  " +
                                ":     isAcknowledged: ${purchase.isAcknowledged}  "
                        )
                    }
                    // The whole list is handled one purchase at a time in this coroutine. Each
                    // `handlePurchasedItem` call can suspend on network and billing calls before
                    // the next purchase starts.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            handlePurchasedItem(purchase)
                        }
                        Purchase.PurchaseState.PENDING -> {
                            processPendingPurchase(purchase)
                        }
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            // Do nothing
                        }
                    }
                }
            }
        }.invokeOnCompletion {
            // Resetting the flag here lets the next `onPurchasesUpdated` batch through.
            purchasesProcessed = false
            rxLoadingCounter.removeLoader()
        }
    }

    private fun queryPurchasesAsync(productType: String) {
        // The callback may run on a library thread; it only forwards to `onQueryPurchasesResult`.
        playStoreBillingClient.queryPurchasesAsync(productType) { billingResult, purchasesList -> onQueryPurchasesResult(billingResult, purchasesList) }
    }

    /**
     * Uses the synchronous `queryPurchases`. When the list for the requested type is null or
     * empty, it retries with the other type, and the type in the returned map is the one whose
     * list held purchases. An order id missing from a non-empty list yields an empty map.
     */
    fun queryPurchasesByType(orderId: String, type: String): Map<String, String> {
        val result = playStoreBillingClient.queryPurchases(type)
        val purchasesList = result.purchasesList
        if (purchasesList.isNullOrEmpty()) {
            val restProductType = if (type == BillingClient.SkuType.SUBS) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
            return queryPurchasesByType(orderId, restProductType)
        }

        val product = purchasesList.firstOrNull { orderId == it.orderId } ?: return mapOf()
        val map = HashMap<String, String>()
        // Only the first SKU of the matched purchase is recorded.
        map[product.skus[0]] = type
        return map
    }

    private fun onQueryPurchasesResult(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        // Query results skip the `purchasesProcessed` guard. They are processed only when a cached
        // user uid exists and the response code is OK.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Logs.tag(tag).log("queryPurchasesAsync results: ${purchasesList.size}   list: $purchasesList")
            if (userObjProvider.getCachedUser().uid.isNotEmpty()) {
                processPurchases(purchasesList)
            }
        } else {
            Logs.tag(tag).log("queryPurchase result: ${billingResult.responseCode} result: ${billingResult.debugMessage}")
        }
    }

    private fun queryAllPurchases() {
        // The two queries answer independently, so `processPurchases` may run once per type, and
        // the two batches can overlap.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            queryPurchasesAsync(BillingClient.SkuType.INAPP)
            queryPurchasesAsync(BillingClient.SkuType.SUBS)
        }
    }

    /**
     * Returns the details whose SKU equals the requested id. Error codes: 92 when the client is
     * not built, 1 for an empty list or a missing SKU, 91 for service unavailable, 92 for billing
     * unavailable and 1 for any other response.
     */
    suspend fun querySkuDetails(skuDetailsId: String, isSubscription: Boolean): Result2<SkuDetails> {
        Logs.tag(tag).log("querySkuDetails querySkuDetails : $skuDetailsId, subscription: $isSubscription")
        if (!isBillingClientInitialized()) {
            return Result2.Error(playBillingErrorMapper.createException(92, "Billing service unavailable"))
        }

        val skuDetailsParams = SkuDetailsParams
            .newBuilder()
            .setSkusList(listOf(skuDetailsId))
            .setType(if (isSubscription) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP)
            .build()
        val skuDetailsResult = playStoreBillingClient.querySkuDetails(skuDetailsParams)
        Logs.tag(tag).log(skuDetailsResult.toString())

        // Process the result.
        if (skuDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val itemList = skuDetailsResult.skuDetailsList
            if (itemList.isNullOrEmpty()) {
                Logs.tag(tag).log("querySkuDetails SKU DETAILS EMPTY : ${skuDetailsResult.billingResult.responseCode}   ${skuDetailsResult.billingResult.debugMessage}")
                return Result2.Error(playBillingErrorMapper.createException(1, skuDetailsResult.billingResult.debugMessage))
            } else {
                // The list is filtered by SKU rather than taken by position, so extra entries do
                // not matter.
                val billingItem = itemList.firstOrNull { it.sku == skuDetailsId }
                if (billingItem != null) {
                    Logs.tag(tag).log("querySkuDetails SKU PRODUCT FOUND : ${skuDetailsResult.billingResult}")
                } else {
                    Logs.tag(tag).log("querySkuDetails SKU PRODUCT NOT FOUND : ${skuDetailsResult.billingResult}")
                    return Result2.Error(playBillingErrorMapper.createException(1, skuDetailsResult.billingResult.debugMessage))
                }
                return Result2.Success(billingItem)
            }
        } else {
            // Maps Play response codes to the numeric codes the exception factory expects.
            val errorCode = when (skuDetailsResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> 91
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> 92
                else -> 1
            }

            Logs.tag(tag).log("querySkuDetails OTHER : Code:  ${skuDetailsResult.billingResult.responseCode}  Message:  ${skuDetailsResult.billingResult.debugMessage}")
            return Result2.Error(playBillingErrorMapper.createException(errorCode, skuDetailsResult.billingResult.debugMessage))
        }
    }

    fun setUserId(userId: String?) {
        billingDataSource.setUserId(userId)
    }

    fun setProfileId(profileId: String?) {
        billingDataSource.setProfileId(profileId)
    }

    /**
     * Lets callers clear or set the batch guard directly, for example when a flow ends outside
     * `processPurchases`.
     */
    fun setPurchasesProcessed(purchasesProcessed: Boolean) {
        this.purchasesProcessed = purchasesProcessed
    }

    /**
     * Returns the same instance each time, so every observer shares one event stream.
     */
    fun getPurchaseResults(): SingleLiveEvent<Result2<String>> {
        return purchaseResults
    }

    /*
     * Called by the Billing Library when new purchases are detected; typically in response to a launchBillingFlow.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logs.tag(tag).log("onPurchasesUpdated OK : ${billingResult.debugMessage}")
                if (userObjProvider.getCachedUser().uid.isNotEmpty()) {
                    if (!purchasesProcessed) {
                        purchasesProcessed = true
                        list?.let {
                            processPurchases(it)
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logs.tag(tag).log("onPurchasesUpdated ITEM_ALREADY_OWNED : ${billingResult.debugMessage}")
                // ITEM_ALREADY_OWNED re-queries both product types, so an owned but unfinished
                // purchase goes through processing again.
                queryAllPurchases()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logs.tag(tag).log("onPurchasesUpdated USER_CANCELED : ${billingResult.debugMessage}")
                purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(98, billingResult.debugMessage)))
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> { // This is a response code
                Logs.tag(tag).log("onPurchasesUpdated SERVICE_DISCONNECTED : ${billingResult.debugMessage}")
                // Starts a reconnect and also reports error 2 right away; the purchase attempt is
                // not retried.
                isReadyOrConnect()
                purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(2, billingResult.debugMessage)))
            }
            else -> {
                Logs.tag(tag).log("onPurchasesUpdated OTHER : ${billingResult.debugMessage}  ${billingResult.responseCode}")
                purchaseResults.postValue(Result2.Error(playBillingErrorMapper.createException(99, billingResult.debugMessage)))
            }
        }
    }

    fun initialize(application: Application) {
        // Counters go in a private preferences file named "purverify", separate from the payload
        // kept by `defSharedPreferencesMan`.
        orderStore = application.getSharedPreferences("purverify", Context.MODE_PRIVATE)
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases() // Always call this method.
            .setListener(this)
            .build()
        // Connecting here leads to `onBillingSetupFinished`, which runs the initial purchase query
        // on success.
        isReadyOrConnect()
    }

    fun isBillingClientInitialized(): Boolean {
        return ::playStoreBillingClient.isInitialized
    }

    override fun onBillingServiceDisconnected() {
        Logs.tag(tag).log("onBillingServiceDisconnected")
        // Reconnects straight away on every disconnect, with no delay or limit.
        isReadyOrConnect()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logs.tag(tag).log("onBillingSetupFinished successfully")
                // Only a successful setup queries existing purchases; other codes are only logged.
                queryAllPurchases()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Logs.tag(tag).log("onBillingSetupFinished BILLING_UNAVAILABLE : ${billingResult.debugMessage}")
            }

            else -> {
                Logs.tag(tag).log("onBillingSetupFinished : ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Returns silently when the client is not ready, so nothing is posted to `purchaseResults`.
     * `SkuDetails(skuDetailsJson)` throws a JSON exception for malformed input.
     */
    fun launchBillingFlow(activity: Activity, skuDetailsJson: String) {
        if (!playStoreBillingClient.isReady) {
            Logs.tag(tag).log("launchBillingFlow: BillingClient is not ready")
            return
        }

        val accPayLoad: String = buildObfuscatedAccountId()
        // The payload is saved before the flow opens, so the fallback in `handlePurchasedItem` can
        // match the resulting purchase even when its account id does not.
        defSharedPreferencesMan.put("GPLY_PURCHASE_PAYLOAD", accPayLoad)
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(SkuDetails(skuDetailsJson))
            .setObfuscatedAccountId(accPayLoad)
            .build()
        Logs.tag(tag).log("launchBillingFlow :")
        playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    private fun buildObfuscatedAccountId(): String {
        // The uid is upper-cased before encoding, and the comparisons in `handlePurchasedItem` and
        // `processPendingPurchase` upper-case the current uid the same way, so uid "ab1" matches
        // after a round trip.
        val obfNew = userObjProvider.getCachedUser().uid.uppercase(Locale.ROOT)
        val obfData = obfNew.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(obfData, Base64.NO_PADDING)
    }
}
