/*
 * Handles the answer to an inventory query for the EkhomusicPremium product. It stops when the
 * helper has been disposed and reports a failed query through the callback. Otherwise it calls
 * updateUi with the owned purchase of SKU_EKHOMUSIC or, when the inventory holds none, with that
 * SKU's details, so the screen can show either state.
 */
package com.android.vending.billing;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import nl.lansaro.fishapp.activity.EkhomusicPremium;
import nl.lansaro.fishapp.activity.IabPurchaseCallback;

public class QueryInventoryFinishedListener implements IabHelper.QueryInventoryFinishedListener {

    private static final String TAG = "FISH_IAB_INVENTORY";

    private final IabHelper helper;

    private final EkhomusicPremium premium;

    private final IabPurchaseCallback callback;

    public QueryInventoryFinishedListener(IabHelper helper, EkhomusicPremium premium, IabPurchaseCallback callback) {
        this.helper = helper;
        this.premium = premium;
        this.callback = callback;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d(TAG, "Query inventory finished.");
        // Have we been disposed of in the meantime? If so, quit.
        if (!helper.isSetupDone()) {
            return;
        }

        if (result.isFailure()) {
            callback.complain("Failed to query inventory: " + result);
            return;
        }

        // A null purchase means the inventory holds none for this SKU. The other branch then
        // passes its SkuDetails to the second updateUi overload.
        final Purchase purchase = inventory.getPurchase(EkhomusicPremium.SKU_EKHOMUSIC);
        if (purchase != null) {
            premium.updateUi(purchase);
        } else {
            premium.updateUi(inventory.getSkuDetails(EkhomusicPremium.SKU_EKHOMUSIC));
        }
    }
}
