/*
 * Checks at start-up whether the user holds an acknowledged subscription and publishes the result
 * through the static flags in ConnectionClass. onCreate builds the billing client and calls
 * query_purchase. That method connects, then uses a worker thread to start an asynchronous
 * subscription query whose callback sets ispremium. A task posted to the UI thread pauses one
 * second and then copies ispremium into the shared flags.
 */
package com.norrorel.locationsharing.iap;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norrorel.locationsharing.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IAPActivity extends AppCompatActivity {

    private BillingClient billingClient;
    /**
     * Set to true by the query callback and read on the UI thread; it is reset to false only when
     * starting the query throws.
     */
    boolean ispremium=false;

    /**
     * Ignores purchase updates, so the flags change only through query_purchase.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_iap);

        billingClient = BillingClient.newBuilder(IAPActivity.this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();

        query_purchase();

    }



    public void query_purchase(){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any other setup result nothing runs and the ConnectionClass flags keep their
                // previous values.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        try {
                            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), (billingResult1, purchases) -> {
                                for (Purchase p : purchases) {
                                    // Only acknowledged purchases count, so a bought but
                                    // unacknowledged subscription leaves ispremium unchanged.
                                    if (p != null && p.isAcknowledged()) {
                                        ispremium = true;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ispremium = false;
                        }
                        // The query callback is not awaited, so the flags reflect only what it has
                        // set within the one-second pause.
                        runOnUiThread(() -> {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (ispremium) {
                                // A premium user is also unlocked; the else branch leaves locked
                                // as it was.
                                ConnectionClass.locked=false;
                                ConnectionClass.premium=true;
                            } else
                            {
                                ConnectionClass.premium=false;
                            }

                        });
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    public void subscribeclick(View view){

   }


}
