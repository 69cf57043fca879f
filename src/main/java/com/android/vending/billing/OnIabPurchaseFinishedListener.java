/*
 * Handles the end of a purchase flow. After logging, it stops when the helper has been disposed,
 * and reports a failure through the callback and returns. For the EkhomusicPremium SKU it hands
 * the purchase to updateUi, then starts an asynchronous consume whose result goes to the consume
 * listener given at construction. Purchases of any other SKU are logged and otherwise left alone.
 */
package com.android.vending.billing;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

import nl.lansaro.fishapp.activity.EkhomusicPremium;
import nl.lansaro.fishapp.activity.IabPurchaseCallback;

public class OnIabPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

    private static final String TAG = "FISH_IAB_PURCHASE";

    private final IabHelper helper;

    private final EkhomusicPremium premium;

    private final IabPurchaseCallback callback;

    private final IabHelper.OnConsumeFinishedListener consumeListener;

    public OnIabPurchaseFinishedListener(IabHelper helper, EkhomusicPremium premium, IabPurchaseCallback callback,
            IabHelper.OnConsumeFinishedListener consumeListener) {
        this.helper = helper;
        this.premium = premium;
        this.callback = callback;
        this.consumeListener = consumeListener;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
        // Have we been disposed of in the meantime? If so, quit.
        if (!helper.isSetupDone()) {
            return;
        }

        if (result.isFailure()) {
            callback.complain("Error purchasing: " + result);
            return;
        }

        // The comparison is written as SKU_EKHOMUSIC.equals(...), so a null SKU just fails the
        // test.
        if (EkhomusicPremium.SKU_EKHOMUSIC.equals(purchase.getSku())) {
            // the premium is kept by the app (and the server) from now on
            premium.updateUi(purchase);
            helper.consumeAsync(purchase, consumeListener);
        }
    }
}
