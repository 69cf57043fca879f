/*
 * Receives the result of consuming a billing purchase: it logs the outcome, stops if the helper's
 * setup is no longer done, and reports a failed consumption through the IabPurchaseCallback. A
 * successful consumption needs no further step here.
 */
package com.android.vending.billing;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

import nl.lansaro.fishapp.activity.IabPurchaseCallback;

public class OnConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {

    private static final String TAG = "FISH_IAB_CONSUME";

    private final IabHelper helper;

    private final IabPurchaseCallback callback;

    public OnConsumeFinishedListener(IabHelper helper, IabPurchaseCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        Log.d(TAG, "Consumption finished: " + purchase.getSku() + ", result: " + result);
        // Have we been disposed of in the meantime? If so, quit.
        if (!helper.isSetupDone()) {
            return;
        }

        if (result.isFailure()) {
            callback.complain("Error while consuming: " + result);
        }
    }
}
