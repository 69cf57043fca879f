// Test-only shadow of the billing stand-in IabHelper: a store where the user pays. The purchase flow
// ends in the owned product and its consume succeeds; the rest is the stand-in's (the product is listed).
package com.android.vending.billing.util;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IabHelper.class)
public class ShadowPaidIabHelper {

    @Implementation
    protected void launchPurchaseFlow(Activity act, String sku, int requestCode,
            IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
    }

    @Implementation
    protected void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Consumed " + purchase.getSku()));
    }
}
