/*
 * Sells two subscriptions, "pre_platinum_monthly" and "pre_platinum_annual", through Google Play
 * Billing, and shows their prices as tabs. onCreateView builds one BillingClient whose purchase
 * listener sends every successful purchase to handlePurchase. It then wires tabs and buttons that
 * reconnect that client, query product details and launch the billing flow, and it starts the
 * price queries. handlePurchase checks the signature, acknowledges the purchase if needed, stores
 * paid flags, sets the ConnectionClass flags and restarts the app. The product id strings in the
 * tab mapping, the queries and handlePurchase must match, or a purchase is never recognised.
 */
package com.norrorel.locationsharing.iap.plans

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.FragmentIapPlatinumPriceBinding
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
 * Fragment that owns the billing client for the lifetime of its view; every flow goes through the
 * same client instance.
 */
class IAPPlatinumPrice : Fragment() {
    /**
     * Assigned in onCreateView and read everywhere with !!, so any method that touches it must run
     * after the view has been inflated.
     */
    private var binding: FragmentIapPlatinumPriceBinding? = null
    /**
     * Lottie view shown while prices load. It is made visible in onCreateView and hidden at the
     * end of getPricesOfYear and in restartAPP.
     */
    lateinit var progressBar: LottieAnimationView
    /**
     * Receives one tab per price answer. Selection maps tab position, not tab text, to a product
     * id, so the monthly tab must be at position 0.
     */
    lateinit var tabLayout: TabLayout
    /**
     * Created in onCreateView before any listener can fire. Every flow calls startConnection on it
     * again instead of keeping a connected state.
     */
    var billingClient: BillingClient? = null
    /**
     * Set to true on an already-owned response, on a successful acknowledgement, and when
     * handlePurchase acknowledges a purchase.
     */
    var isSuccess = false
    /**
     * Shared by the two plan-button handlers and overwritten for each product returned. Its star
     * type forces the cast when the billing params are built.
     */
    var productDetailsParamsList: ImmutableList<*>? = null
    /**
     * Starts empty and changes only in onTabSelected. The purchase button passes whatever it holds
     * at click time to startBillingProcess.
     */
    var bill_product_id: String = ""
    /**
     * The steps run in this order on purpose: binding, billing client, views and listeners, then
     * price loading. Later steps dereference the client and views with !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding= FragmentIapPlatinumPriceBinding.inflate(inflater,container,false)
        val views=binding!!.root
        // purchasesUpdatedListener is a property initialised when the fragment is constructed, so
        // it already exists here even though it is declared further down. The library requires
        // pending purchases to be enabled before build().
        billingClient = BillingClient.newBuilder(
            requireActivity()
        ).setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        progressBar=views.findViewById(R.id.progressBar)
       tabLayout=views.findViewById(R.id.tabLayout_price)
       tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(
           requireActivity(),
           R.color.tapbar_color))
        // Translates the selected tab into the id that the purchase button buys: position 0 means
        // monthly and position 1 means annual. Any other position leaves the id unchanged.
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {tabs->
                    when(tabs.position) {
                        0 -> {
                            bill_product_id = "pre_platinum_monthly"
                        }
                        1 -> {
                            bill_product_id = "pre_platinum_annual"
                        }
                    }
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // Reselecting a tab does nothing, so bill_product_id keeps its current value.
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }
        })
        // Direct buy for the monthly plan. The handler reconnects, queries only the monthly
        // subscription and launches checkout from its first offer. The setup result is not checked
        // here, unlike in startBillingProcess.
        binding!!.monthlyPrice.setOnClickListener{

            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("pre_platinum_monthly")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()))
                            .build()

                    // The result code is ignored. An empty product list simply launches nothing.
                    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) {
                            billingResult,
                            productDetailsList ->
                        for (productDetails in productDetailsList) {
                            // Uses the offer token of the first subscription offer. The params are
                            // built only when that token is present.
                            productDetailsParamsList = ImmutableList.of(
                                productDetails.subscriptionOfferDetails?.get(0)?.offerToken?.let {
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(it)
                                        .build()
                                }
                            )
                            // The cast is needed because the shared field is declared as
                            // ImmutableList<*>.
                            val billingFlowParams = productDetailsParamsList?.let {
                                BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(it as List<BillingFlowParams.ProductDetailsParams>)
                                    .build()
                            }

                            if (billingFlowParams != null) {
                                // Launches the flow once for each product returned. The outcome
                                // arrives later in purchasesUpdatedListener.
                                billingClient!!.launchBillingFlow(requireActivity(), billingFlowParams)
                            }
                        }
                    }
                }
                // A disconnect is not handled; the next click calls startConnection again.
                override fun onBillingServiceDisconnected() {
                }
            })
        }
        // Same flow as the monthly button, but for "pre_platinum_annual". It writes the same
        // shared productDetailsParamsList field.
        binding!!.annualPlanBtn.setOnClickListener{

            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("pre_platinum_annual")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()))
                            .build()

                    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) {
                            billingResult,
                            productDetailsList ->
                        for (productDetails in productDetailsList) {
                            productDetailsParamsList = ImmutableList.of(
                                productDetails.subscriptionOfferDetails?.get(0)?.offerToken?.let {
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(it)
                                        .build()
                                }
                            )
                            val billingFlowParams = productDetailsParamsList?.let {
                                BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(it as List<BillingFlowParams.ProductDetailsParams>)
                                    .build()
                            }

                            if (billingFlowParams != null) {
                                billingClient!!.launchBillingFlow(requireActivity(), billingFlowParams)
                            }
                        }
                    }
                }
                override fun onBillingServiceDisconnected() {
                }
            })
        }
        // Builds the free-trial label from two string resources joined by one space.
        val free_trial=views.findViewById<TextView>(R.id.free3day)
        val str1 =getString(R.string.freedays)
        val str2=getString(R.string.trial)
        val text="$str1 $str2"
        // index skips the joining space. For example, if str1 had 6 characters, the bold span
        // covers 0 to 6, the space at 6 gets no span, and the normal span runs from 7 to the end.
        val index = str1.length + 1

        val spannable = SpannableString(text)
        val boldSpan = StyleSpan(Typeface.BOLD)
        val normalSpan = StyleSpan(Typeface.NORMAL)

        spannable.setSpan(boldSpan, 0, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(normalSpan, index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        free_trial.text=spannable

        // The spinner stays visible until getPricesOfYear hides it.
        progressBar.visibility=View.VISIBLE
        // The monthly query is started from a background coroutine. After one second the annual
        // query is started on the main thread. The delay orders only the start of the two
        // requests; each tab is added when its own query answers.
        GlobalScope.launch {
            getPricesOfMonth()
            delay(1000)
            withContext(Dispatchers.Main){
                getPricesOfYear()
            }
        }
        // Buys whichever plan the selected tab mapped to.
        binding!!.purchase.setOnClickListener {
            startBillingProcess(bill_product_id.toString())
        }
        return views
    }
    /**
     * Guarded purchase path. Setup must return OK and the query must return OK with at least one
     * product, otherwise the debug message is logged. A product without an offer token yields null
     * params and launches nothing.
     */
    private fun startBillingProcess(productId: String) {
        billingClient?.let { billingClient ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(productId)
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build()
                                    )
                                )
                                .build()

                        // The qualified name reaches the fragment property, because inside let the
                        // name billingClient refers to the lambda parameter.
                        this@IAPPlatinumPrice.billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                                for (productDetails in productDetailsList) {
                                    // This local list shadows the field of the same name, so the
                                    // field is not changed by this path.
                                    val productDetailsParamsList =
                                        productDetails.subscriptionOfferDetails?.get(0)?.offerToken?.let {
                                            ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails)
                                                    .setOfferToken(it)
                                                    .build()
                                            )
                                        }
                                    val billingFlowParams = productDetailsParamsList?.let {
                                        BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build()
                                    }
                                    if (billingFlowParams != null) {
                                        this@IAPPlatinumPrice.billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)
                                    }
                                }
                            } else {
                                // Handle error in fetching product details
                                Log.e("Billing", "Failed to retrieve product details: ${billingResult.debugMessage}")
                            }
                        }
                    } else {
                        // Handle billing setup failure
                        Log.e("Billing", "Billing setup failed: ${billingResult.debugMessage}")
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }

    /**
     * Receives the outcome of every launched billing flow. OK with a non-null list hands each
     * purchase to handlePurchase. The listed error codes are silently ignored, and any other code
     * shows a toast.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->

            if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {

                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // An already-owned plan sets the unlock flags in memory only. The preference flags
                // and the restart happen only in handlePurchase.
                isSuccess=true
                ConnectionClass.premium=true
                ConnectionClass.locked=false
            }
            else if(billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED)
            {
            }else if(billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            {
            }else if(billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
            {
            }else if(billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
            {
            }else if(billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
            {
            }
            else if(billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR)
            {
            }
            else if(billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR)
            {
            }
            else {
                // Reached for response codes not listed above, for example a generic ERROR, and
                // shows its debug message.
                Toast.makeText(requireActivity(), "ERROR" + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
            }
        }
    /**
     * Runs when an acknowledgement finishes. Only an OK result sets the flags; any other code is
     * ignored.
     */
    var acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->

                if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK) {
                    isSuccess=true
                    ConnectionClass.locked=false
                    ConnectionClass.premium=true
                }

        }
    /**
     * Requests consumption of the token first, for every purchase and state, and nothing is done
     * with the consume response. The purchase is then matched by product id and must be in state
     * PURCHASED. Pending and unspecified states fall through with no effect.
     */
    fun handlePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            val responseCode = billingResult.responseCode
        }
        // Runs before the product and state checks below, so it is issued even for purchases that
        // match neither branch.
        billingClient!!.consumeAsync(consumeParams, listener)
        // Monthly branch. A failed signature check shows a toast and returns before any flag is
        // set.
        if (purchase.products.contains("pre_platinum_monthly")
            && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val orders = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(orders, signature)) {
                Toast.makeText(requireActivity(),"Error : invalid Purchase", Toast.LENGTH_SHORT).show()
                return
            }
            // An unacknowledged purchase is acknowledged asynchronously. The flags, validation and
            // restart that follow do not wait for the acknowledgement result.
            if (!purchase.isAcknowledged) {
                // requireContext and requireActivity throw when the fragment is detached, so
                // preferences and restart are skipped in that case.
                if (isAdded){
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient!!.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener
                    )
                    isSuccess=true
                    SharedPreferencesManager.setBooleanValue(requireContext(),"is_paid_safe",true)
                    SharedPreferencesManager.setBooleanValue(requireContext(),"is_platinum_user",true)
                    // Reports the package name, product id and token to
                    // IAPPriceScreens.validatePurchase before the restart.
                    IAPPriceScreens.validatePurchase(requireContext(),"com.norrorel.locationsharing",
                        "pre_platinum_monthly",purchase.purchaseToken)
                    restartAPP()
                }
            }
            else
            {
                // An already-acknowledged purchase takes the same steps without acknowledging
                // again.
                if (isAdded){
                    SharedPreferencesManager.setBooleanValue(requireContext(),"is_paid_safe",true)
                    SharedPreferencesManager.setBooleanValue(requireContext(),"is_platinum_user",true)
                    IAPPriceScreens.validatePurchase(requireContext(),"com.norrorel.locationsharing",
                        "pre_platinum_monthly",purchase.purchaseToken)
                    restartAPP()

                }
            }
            // Runs after either branch, even when isAdded was false and the preferences were not
            // written.
            ConnectionClass.premium=true
            ConnectionClass.locked=false
        } else if (purchase.products.contains("pre_platinum_annual")
            && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val orders = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(orders, signature)) {
                Toast.makeText(requireActivity(),"Error : invalid Purchase", Toast.LENGTH_SHORT).show()
                return
            }
            if (!purchase.isAcknowledged) {
                if (isAdded){
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient!!.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener
                    )
                    isSuccess=true
                    SharedPreferencesManager.setBooleanValue(requireContext(),
                        "is_paid_safe",true)
                    SharedPreferencesManager.setBooleanValue(requireContext(),
                        "is_platinum_user",true)
                    IAPPriceScreens.validatePurchase(requireContext(),"com.norrorel.locationsharing",
                        "pre_platinum_annual",purchase.purchaseToken)
                    restartAPP()
                }
            }
            else
            {
                if (isAdded){
                    SharedPreferencesManager.setBooleanValue(requireContext(),
                        "is_paid_safe",true)
                    SharedPreferencesManager.setBooleanValue(requireContext(),
                        "is_platinum_user",true)
                    IAPPriceScreens.validatePurchase(requireContext(),"com.norrorel.locationsharing",
                        "pre_platinum_annual",purchase.purchaseToken)
                   restartAPP()
                }
            }
           ConnectionClass.premium=true
            ConnectionClass.locked=false
        }
        else if(purchase.purchaseState==Purchase.PurchaseState.PENDING)
        {
        }
        else if (purchase.purchaseState==Purchase.PurchaseState.UNSPECIFIED_STATE)
        {
        }
    }
    /**
     * Passes a fixed key string, the purchase JSON and the signature to Security.verifyPurchase.
     * An IOException counts as invalid, while other exceptions propagate to the caller.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            val base64Key="YOUR_BASE64_ENCODED_PUBLIC_KEY"
            Security.verifyPurchase(base64Key, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }
    /**
     * Adds the monthly price tab. After an OK setup, the query is issued from a new single-thread
     * executor, and each result is moved to the UI thread before the tab is touched.
     */
    fun getPricesOfMonth()
    {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Executors.newSingleThreadExecutor().execute {
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("pre_platinum_monthly")
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build()
                                    )
                                )
                                .build()

                        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                                              productDetailsList ->
                            for (productDetails in productDetailsList) {
                                // requireActivity throws if the fragment is no longer attached
                                // when the answer arrives.
                                requireActivity().runOnUiThread()
                                {
                                    if (productDetails.productId == "pre_platinum_monthly")
                                    {
                                        // When there is more than one pricing phase, the price of
                                        // the second phase is shown. A tab is added only if that
                                        // price text is not "Free", ignoring case. For example,
                                        // phases Free then 4.99 give "4.99/month", and phases Free
                                        // then Free add no tab. A single phase shows its own
                                        // price.
                                        if(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size>1)
                                        {
                                            val price = productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                                            if (!price.equals("Free", ignoreCase = true))
                                                tabLayout.addTab(tabLayout.newTab().setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice+"/month"))
                                        }
                                        else
                                        {
                                            tabLayout.addTab(tabLayout.newTab().setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice+"/month"))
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
    }
    /**
     * Adds the annual price tab in the same way, with the suffix "/year".
     */
    fun getPricesOfYear()
    {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Executors.newSingleThreadExecutor().execute {
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("pre_platinum_annual")
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build()
                                    )
                                )
                                .build()
                        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                                              productDetailsList ->
                            for (productDetails in productDetailsList) {
                                requireActivity().runOnUiThread()
                                {
                                    if (productDetails.productId == "pre_platinum_annual")
                                    {
                                        if(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size>1)
                                        {
                                            val price = productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                                            if (!price.equals("Free", ignoreCase = true))
                                                tabLayout.addTab(tabLayout.newTab().setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice+"/year"))
                                        }
                                        else
                                        {
                                            tabLayout.addTab(tabLayout.newTab().setText(productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice+"/year"))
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
        // Runs as soon as startConnection returns, which is before the price answers and tabs
        // arrive.
        progressBar.visibility=View.GONE
    }
    /**
     * Shows the spinner, blocks the calling thread for 2.5 seconds, hides the spinner, then
     * relaunches the app at SplashScreen.
     */
    fun restartAPP() {
        binding!!.progressBar.visibility = View.VISIBLE
        Thread.sleep(2500)
        binding!!.progressBar.visibility = View.GONE
        val intent = Intent(requireContext(), SplashScreen::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so SplashScreen becomes its
        // only activity and the app starts again from the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // Also finishes the current activity explicitly after starting the new one.
        requireActivity().finish()
    }
}
