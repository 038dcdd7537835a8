/*
 * Runs a subscription paywall for two plans through Google Play Billing. It shows their prices as
 * tabs, starts the purchase flow, and records the entitlement once a purchase is verified.
 * onCreateView builds one BillingClient wired to purchasesUpdatedListener. It then loads the
 * monthly price and, three seconds later, the annual price, each of which adds a tab. Selecting a
 * tab sets bill_product_id, which the purchase button hands to startBillingProcess; the monthly
 * and annual buttons each launch their own flow directly. Play returns results to
 * purchasesUpdatedListener, which passes each purchase to handlePurchase. That method checks the
 * signature, acknowledges the purchase, sets preference and ConnectionClass flags, and restarts
 * the app at SplashScreen.
 */
package com.norrorel.locationsharing.iap.plans

import android.os.Bundle
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.FragmentIapSilverPriceBinding
import com.norrorel.locationsharing.iap.ConnectionClass
import com.norrorel.locationsharing.iap.Security
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SplashScreen

import java.io.IOException
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each call to onCreateView builds a new BillingClient and rebinds every listener, so the fragment
 * holds no billing state from an earlier view.
 */
class IAPSilverPrice : Fragment() {

    /**
     * Set in onCreateView and read everywhere else with !!, so any method that touches it requires
     * the view to exist.
     */
    private var binding: FragmentIapSilverPriceBinding? = null

    /**
     * Tabs are added later, from the price callbacks. onTabSelected treats position 0 as monthly
     * and 1 as annual, so this mapping only holds when the monthly tab is added before the annual
     * one.
     */
    lateinit var tabLayout: TabLayout

    /**
     * Shown while prices load; getPriceOfYear hides it and restartAPP shows it briefly.
     */
    lateinit var progressBar: LottieAnimationView

    /**
     * Built once per view. Every action calls startConnection on it again, rather than keeping a
     * connection state of its own.
     */
    var billingClient: BillingClient? = null

    /**
     * Written only by the monthly and annual button handlers, and replaced for each product
     * returned by their queries.
     */
    var productDetailsParamsList: ImmutableList<ProductDetailsParams?>? = null

    /**
     * Stays empty until a tab is selected. The purchase button passes whatever value it holds at
     * the moment of the click.
     */
    var bill_product_id = ""

    /**
     * Set to true by the acknowledge listener, by the already-owned check and by handlePurchase;
     * the shown code never reads it.
     */
    var isSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves it to the fragment manager to attach the returned
        // root.
        binding = FragmentIapSilverPriceBinding.inflate(inflater, container, false)
        // purchasesUpdatedListener is declared further down, but property initializers run when
        // the fragment is constructed, so it is already set here. The billing library requires
        // enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(requireActivity()!!)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        // Both views are looked up by id on the inflated root instead of through binding
        // properties.
        progressBar = binding!!.root.findViewById(R.id.progressBar)
        tabLayout = binding!!.root.findViewById(R.id.tabLayout_price)
        tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.tapbar_color
            )
        )


        // Maps tab position to the product id later used by the purchase button; other positions
        // and a null tab leave the id unchanged.
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        // For example, selecting the first tab makes a later purchase click query
                        // "pre_silver_monthly".
                        bill_product_id = "pre_silver_monthly"
                    }

                    1 -> {
                        bill_product_id = "pre_sliver_annual"
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Connects, queries the monthly subscription, and launches checkout with the token of its
        // first offer.
        binding!!.monthlyPrice.setOnClickListener {
            billingClient!!.startConnection(object : BillingClientStateListener {
                // This handler goes straight to the product query without checking billingResult's
                // response code, unlike startBillingProcess.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("pre_silver_monthly")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            )
                            .build()

                    // The lambda's billingResult shadows the setup result and is not checked. If
                    // the product list comes back empty, the loop never runs and no flow starts.
                    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                        // process returned productDetailsList
                        for (i in productDetailsList) {
                            // Only offer index 0 is used. If that offer has no token, the let
                            // yields null and no ProductDetailsParams is built for it.
                            productDetailsParamsList =
                                ImmutableList.of(
                                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                    // for a list of offers that are available to the user
                                    i.subscriptionOfferDetails?.get(0)?.offerToken?.let {
                                        ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(i)
                                            .setOfferToken(it)
                                            .build()
                                    }
                                )


                            // Built from the shared field, so this uses the list just assigned for
                            // the current product.
                            val billingFlowParams = productDetailsParamsList?.let {
                                BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(it)
                                    .build()
                            }

                            // Launch the billing flow
                            billingFlowParams?.let {
                                // requireActivity throws if the fragment has been detached by the
                                // time this asynchronous callback arrives.
                                billingClient!!.launchBillingFlow(
                                    requireActivity(),
                                    it
                                )
                            }
                        }
                    }

                }

                // Left empty, so a dropped connection is not retried; the next click calls
                // startConnection again.
                override fun onBillingServiceDisconnected() {
                }
            })

        }

        // Same sequence as the monthly button, but for "pre_sliver_annual".
        binding!!.annualPlanBtn.setOnClickListener {
            billingClient!!.startConnection(object : BillingClientStateListener {
                // As with the monthly button, the setup result is not inspected before the query.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("pre_sliver_annual")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            )
                            .build()

                    // The result code is ignored here as well; an empty list means no checkout is
                    // launched.
                    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                        // process returned productDetailsList
                        for (i in productDetailsList) {
                            // Takes the token of the first subscription offer only.
                            productDetailsParamsList =
                                ImmutableList.of(
                                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                    // for a list of offers that are available to the user
                                    i.subscriptionOfferDetails?.get(0)?.offerToken?.let {
                                        ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(i)
                                            .setOfferToken(it)
                                            .build()
                                    }
                                )


                            val billingFlowParams = productDetailsParamsList?.let {
                                BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(it)
                                    .build()
                            }

                            // Launch the billing flow
                            billingFlowParams?.let {
                                // This also depends on the fragment still being attached when the
                                // query callback runs.
                                billingClient!!.launchBillingFlow(
                                    requireActivity(),
                                    it
                                )
                            }
                        }
                    }

                }

                // No reconnection is attempted; a later click starts a new connection.
                override fun onBillingServiceDisconnected() {
                }
            })
        }

        // Builds the trial line as the freedays string, a space, and the trial string, with only
        // the first part in bold.
        val freetext = binding!!.root.findViewById<TextView>(R.id.free3day)
        val days = getString(R.string.freedays)
        val trial = getString(R.string.trial)
        val updatedText = "$days $trial"
        // The span boundaries come from this length. If freedays were "3 Days" (6 chars), bold
        // covers indices 0–5, index 6 is the separating space, and the normal span starts at 7.
        val numberLength = days.length
        val textWithStyles: Spannable = SpannableString(updatedText)
        textWithStyles.setSpan(
            StyleSpan(Typeface.BOLD),
            0, numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        // This span starts one past the bold span so it skips the joining space, which therefore
        // gets no style span.
        textWithStyles.setSpan(
            StyleSpan(Typeface.NORMAL),
            numberLength + 1, updatedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        freetext.text = textWithStyles

        // Stays visible until getPriceOfYear runs.
        progressBar.visibility = View.VISIBLE

        // Runs on GlobalScope, so it is not cancelled when the fragment or its view goes away.
        // getPriceOfMonth only starts a connection, so it returns at once. The 3000 ms delay gives
        // the monthly tab time to be added first, but no code enforces that order.
        GlobalScope.launch {
            getPriceOfMonth()
            delay(3000)
            // getPriceOfYear is run on the main thread because it changes progressBar visibility
            // directly.
            withContext(Dispatchers.Main) {
                getPriceOfYear()

            }
        }



        // If no tab has been selected yet, this passes the empty string as the product id.
        binding!!.purchase.setOnClickListener {
            startBillingProcess(bill_product_id.toString())
        }

        return binding!!.root
    }

    // Handle purchase updates

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Reached only when the result is OK and the list is non-null; each purchase is
                // handled on its own.
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // When Play reports the item as already owned, the owned subscriptions are
                // fetched. The flags are set if any of them is PURCHASED and passes the signature
                // check. This path writes no preferences and does not restart the app.
                billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                ) { queryResult, ownedPurchases ->
                    if (queryResult.responseCode == BillingClient.BillingResponseCode.OK &&
                        ownedPurchases.any {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                verifyValidSignature(it.originalJson, it.signature)
                        }
                    ) {
                        // Sets the same three flags as the acknowledge listener, but without
                        // acknowledging or consuming anything.
                        isSuccess = true
                        ConnectionClass.premium = true
                        ConnectionClass.locked = false
                    }
                }
            } else if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED && billingResult.responseCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE &&
                billingResult.responseCode != BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED && billingResult.responseCode != BillingClient.BillingResponseCode.ITEM_UNAVAILABLE && billingResult.responseCode != BillingClient.BillingResponseCode.DEVELOPER_ERROR &&
                billingResult.responseCode != BillingClient.BillingResponseCode.NETWORK_ERROR && billingResult.responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
            ) {
                // Shown for any code not excluded above. For example, OK with a null purchase list
                // fails the first branch and the others, so it lands here and shows "ERROR"
                // followed by the debug message. requireActivity throws if the fragment is
                // detached.
                Toast.makeText(
                    requireActivity(),
                    "ERROR" + billingResult.debugMessage,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }

    /**
     * Shared by both acknowledge calls in handlePurchase. It only sets the flags when the
     * acknowledgement returns OK; other codes leave them unchanged here.
     */
    var acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult -> // Check billingResult
            // Process the result.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The purchase has been acknowledged.
                isSuccess = true
                // The same flag pair is also set directly at the end of each PURCHASED branch in
                // handlePurchase.
                ConnectionClass.locked = false
                ConnectionClass.premium = true
            }
        }


    /**
     * Starts a connection, queries the given id as a subscription, and launches checkout only when
     * the setup and the query both return OK with a non-empty list. Failures are logged under
     * "Billing" and show nothing to the user.
     */
    private fun startBillingProcess(productID: String) {
        // Launch the purchase flow

        billingClient?.startConnection(object : BillingClientStateListener {
            // A new connection is requested on every call, so repeated taps each run this whole
            // chain.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Unlike the button handlers, this path stops at a failed setup and logs it.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productID)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            )
                            .build()

                    // This billingResult shadows the setup result and is the one checked on the
                    // next lines.
                    billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                        // Check billingResult
                        // Process the result.
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                            // Iterate through the list of product details
                            for (productDetails in productDetailsList) {
                                // Create the ProductDetailsParams object, only when an offer token exists
                                val productDetailsParamsList: ImmutableList<ProductDetailsParams>? =
                                    productDetails.subscriptionOfferDetails?.get(
                                        0
                                    )?.offerToken?.let {
                                        // Built only when offer 0 has a token, so a product
                                        // without offers yields null and is skipped with no error
                                        // logged.
                                        ImmutableList.of(
                                            ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(it) // Set the offer token
                                                .build()
                                        )
                                    }

                                // Build the BillingFlowParams object
                                val billingFlowParams = productDetailsParamsList?.let {
                                    BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(it)
                                        .build()
                                }

                                // Launch the billing flow
                                billingFlowParams?.let {
                                    // One launchBillingFlow call is made per returned product;
                                    // since the query names a single id, at most one flow starts.
                                    billingClient?.launchBillingFlow(
                                        requireActivity(),
                                        it
                                    )
                                }
                            }
                        } else {
                            // Handle the case where there is an issue retrieving product details
                            Log.e(
                                "Billing",
                                "Failed to retrieve product details: " + billingResult.debugMessage
                            )
                        }
                    }
                } else {
                    // Logged only; the onBillingServiceDisconnected callback below is empty, so
                    // nothing retries.
                    Log.e("Billing", "Billing setup failed: " + billingResult.debugMessage)
                }
            }

            // An empty body means a lost connection is neither retried nor reported.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Sends a consume request for every incoming purchase before looking at its product or state,
     * and the consume listener ignores its result. Only the two known product ids are then
     * verified and unlocked. Any other product, and any PENDING or UNSPECIFIED_STATE purchase,
     * falls through with no further action.
     */
    fun handlePurchase(purchase: Purchase) {
        // Process the purchase here, e.g., validate the purchase, update the UI, etc.
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The response code is read into a local and discarded, so consume success or failure does
        // not affect the steps below.
        val listener = ConsumeResponseListener { billingResult, s ->
            @BillingClient.BillingResponseCode val responseCode = billingResult.responseCode
        }
        billingClient!!.consumeAsync(consumeParams, listener)
        // Only a PURCHASED monthly purchase proceeds. A failed signature check shows a toast and
        // returns before any flag or preference is written.
        if (purchase.products.contains("pre_silver_monthly")) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val singleData = purchase.originalJson
                val signature = purchase.signature
                if (!verifyValidSignature(singleData, signature)) {
                    Toast.makeText(requireActivity(), "Error : invalid Purchase", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // An unacknowledged purchase is acknowledged first. Both branches then write the
                // same preferences, call validatePurchase and restart the app.
                if (!purchase.isAcknowledged) {
                    // requireContext and requireActivity throw once the fragment is detached, and
                    // this callback can arrive after that. The isAdded guard then skips the
                    // acknowledgement, the preferences and the restart.
                    if (isAdded) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient!!.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            acknowledgePurchaseResponseListener
                        )
                        // Set right after the acknowledge request is sent, without waiting for its
                        // listener.
                        isSuccess = true


                        // "is_paid_safe" and "is_silver_user" are both written as true for this
                        // plan.
                        SharedPreferencesManager.setBooleanValue(
                            requireContext(),
                            "is_paid_safe",
                            true
                        )
                        SharedPreferencesManager.setBooleanValue(
                            requireContext(),
                            "is_silver_user",
                            true
                        )
                        // Receives the package name, the product id and the purchase token.
                        IAPPriceScreens.validatePurchase(
                            requireContext(),
                            "com.norrorel.locationsharing",
                            "pre_silver_monthly",
                            purchase.purchaseToken
                        )
                        // restartAPP finishes the activity but returns normally, so the
                        // ConnectionClass flags below are still set afterwards.
                        restartAPP()
                    }
                } else {
                    // An already acknowledged purchase skips acknowledgement but still writes the
                    // preferences and restarts.
                    if (isAdded) {
                        SharedPreferencesManager.setBooleanValue(
                            requireContext(),
                            "is_paid_safe",
                            true
                        )
                        SharedPreferencesManager.setBooleanValue(
                            requireContext(),
                            "is_silver_user",
                            true
                        )
                        IAPPriceScreens.validatePurchase(
                            requireContext(),
                            "com.norrorel.locationsharing",
                            "pre_silver_monthly",
                            purchase.purchaseToken
                        )
                        restartAPP()
                    }
                }
                // These flags are set even when isAdded was false above, as long as the signature
                // check passed.
                ConnectionClass.premium = true
                ConnectionClass.locked = false
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            }
        } else if (purchase.products.contains("pre_sliver_annual")) {
            // Same steps as the monthly branch, with "pre_sliver_annual" passed to
            // validatePurchase.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val singleData = purchase.originalJson
                val signature = purchase.signature
                // An invalid signature returns before the acknowledgement, the preferences and the
                // flags.
                if (!verifyValidSignature(singleData, signature)) {
                    Toast.makeText(requireActivity(), "Error : invalid Purchase", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Only unacknowledged purchases are sent to acknowledgePurchase; its listener sets
                // the flags again on OK.
                if (!purchase.isAcknowledged) {
                    if (isAdded) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient!!.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            acknowledgePurchaseResponseListener
                        )
                        isSuccess = true

                            // Writes the same two preference keys as the monthly plan, so the
                            // stored flags do not record which plan was bought.
                            SharedPreferencesManager.setBooleanValue(requireContext(), "is_paid_safe", true)
                        SharedPreferencesManager.setBooleanValue(requireContext(), "is_silver_user", true)
                        // The product id passed here matches the id queried and checked in this
                        // branch.
                        IAPPriceScreens.validatePurchase(
                            requireContext(),
                            "com.norrorel.locationsharing",
                            "pre_sliver_annual",
                            purchase.purchaseToken
                        )
                        restartAPP()
                    }
                } else {
                    // Already acknowledged: the preferences, validation and restart still run when
                    // the fragment is attached.
                    if (isAdded) {
                            SharedPreferencesManager.setBooleanValue(requireContext(), "is_paid_safe", true)
                        SharedPreferencesManager.setBooleanValue(requireContext(), "is_silver_user", true)
                        IAPPriceScreens.validatePurchase(
                            requireContext(),
                            "com.norrorel.locationsharing",
                            "pre_sliver_annual",
                            purchase.purchaseToken
                        )
                        restartAPP()
                    }
                }
                // Reached after any valid PURCHASED annual purchase, whether or not the fragment
                // was attached.
                ConnectionClass.premium = true
                ConnectionClass.locked = false
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Pending purchases of other products are not handled here.
        } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
        }
    }

    /**
     * Returns true only when Security.verifyPurchase accepts the purchase JSON and signature
     * against the embedded base64 key. An IOException from that call is turned into false; other
     * exceptions are not caught.
     */
    private fun verifyValidSignature(singleData: String, signature: String): Boolean {
        return try {
            val base64Key =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4oI75p8qDT1omVlkvTP96JCoRmZwxoTupygYE2eKSu/ZGCWe5y6j1cZkeZ4JPnZmBeeOtJDbkfaM/IIhttEY57DCBHrFiP/0HBqNeUvAKy/tFUZvIElKkw1J3psQJQWkNrso0tsilSYf3jCf5086Nik+rOL/CnaRsh3alKZQxfAuuWuHsXy4jK0aKEfWEWdREH2+/41SK2A28scEi8h2U9BxupY0jl+dYzeSo5s9eT+YN1y/6k8mARKj16nbV7d4r+Nc7Vc1JyFbyEovTKWD4ARbagT4DwI6YWf2E1LPFKShlHnF9b8nFLLgDOOSPxqXFEqpnS3WOEwETlp6Bg6tCQIDAQAB"
            Security.verifyPurchase(base64Key, singleData, signature)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Connects and, on OK, issues the monthly product query from a new single-thread executor.
     * Each returned product is handled on the UI thread, where it may add a price tab. Nothing is
     * added on a failed setup or an empty result.
     */
    fun getPriceOfMonth() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // A fresh executor is created on each call, and the shown code never shuts it
                    // down.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        // query on background thread
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("pre_silver_monthly")
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build()
                                    )
                                )
                                .build()

                        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                            // process returned productDetailsList
                            for (i in productDetailsList.indices) {

                                val productDetails = productDetailsList[i]
                                // Tabs must be added on the UI thread. requireActivity throws if
                                // the fragment has been detached before the result arrives.
                                requireActivity().runOnUiThread {
                                    if (productDetails.productId == "pre_silver_monthly") {
                                        // When offer 0 has more than one pricing phase, phase 1 is
                                        // shown instead of phase 0. Example: phases ["Free",
                                        // "$4.99"] give the tab "$4.99/month", while a single
                                        // phase ["$4.99"] gives the same text through the else
                                        // branch. The !! throws if the product has no subscription
                                        // offers.
                                        if (productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1) {
                                            val myFormattedPrice =
                                                productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                                            // When phase 1 itself reads "Free" in any letter case,
                                            // no monthly tab is added. The annual tab would then
                                            // take position 0, which onTabSelected maps to the
                                            // monthly id.
                                            if (!myFormattedPrice.equals(
                                                    "Free",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                tabLayout.addTab(
                                                    tabLayout.newTab()
                                                        .setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice + "/month")
                                                )
                                            }
                                        } else {
                                            // A single-phase offer shows its only price.
                                            tabLayout.addTab(
                                                tabLayout.newTab()
                                                    .setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice + "/month")
                                            )
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }

            // Left empty; the price is not reloaded if the connection drops.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Does the same as getPriceOfMonth for "pre_sliver_annual", appending "/year" and writing
     * verbose logs of the product details and its phase count.
     */
    fun getPriceOfYear() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        // query on background thread
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("pre_sliver_annual")
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build()
                                    )
                                )
                                .build()

                        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                            // process returned productDetailsList
                            for (i in productDetailsList.indices) {

                                val productDetails = productDetailsList[i]
                                // As with the monthly price, the tab is added on the UI thread
                                // through requireActivity.
                                requireActivity().runOnUiThread {
                                    if (productDetails.productId == "pre_sliver_annual") {
                                        Log.v("------", "------$productDetails")
                                        Log.v(
                                            "------" + i,
                                            "------" + productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size.toString()
                                        )
                                        // Uses phase 1 when there are several phases. A "Free"
                                        // phase 1 adds no tab; otherwise, for example, ["Free",
                                        // "$39.99"] gives "$39.99/year".
                                        if (productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1) {
                                            val myFormattedPrice =
                                                productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice

                                            if (!myFormattedPrice.equals(
                                                    "Free",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                tabLayout.addTab(
                                                    tabLayout.newTab()
                                                        .setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice + "/year")
                                                )
                                            }
                                        } else {
                                            // With one phase, its price is shown directly.
                                            tabLayout.addTab(
                                                tabLayout.newTab()
                                                    .setText(
                                                        productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice + "/year"
                                                    )
                                            )
                                        }
                                    }
                                }

                            }

                        }

                    }
                }


            }

            override fun onBillingServiceDisconnected() {
            }
        })
        // Runs as soon as startConnection returns, before either price callback, so the loader can
        // disappear before any tab is added.
        progressBar.visibility = View.GONE
    }

    /**
     * Shows the progress bar, blocks the calling thread for 2500 ms and hides the bar again. It
     * then starts SplashScreen with NEW_TASK and CLEAR_TASK, which clears the existing task, and
     * finishes the current activity.
     */
    fun restartAPP(){
        binding!!.progressBar.visibility = View.VISIBLE

        // Thread.sleep blocks whichever thread called restartAPP for the full 2500 ms.
        Thread.sleep(2500)
        binding!!.progressBar.visibility = View.GONE

        // requireContext and requireActivity require the fragment to be attached, which the
        // isAdded checks in handlePurchase ensure before calling this.
        val intent = Intent(requireContext(), SplashScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        requireActivity().finish()
    }

}
