/*
 * Shows one premium product from in-app billing and lets the user buy it. onCreate builds an
 * IabHelper and wires three listeners to it and to a shared IabPurchaseCallback. It then runs
 * billing setup if needed and queries inventory for the single SKU. The listeners receive this
 * activity, and the EkhomusicPremium methods are its entry points. updateUi(SkuDetails) fills the
 * product views and shows the buy button, and updateUi(Purchase) sends an owned purchase to the
 * server for confirmation. Purchase-flow results come back through onActivityResult, and onDestroy
 * disposes the helper.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.OnConsumeFinishedListener;
import com.android.vending.billing.OnIabPurchaseFinishedListener;
import com.android.vending.billing.QueryInventoryFinishedListener;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

public class EkhomusicPurchaseActivity extends AbstractActivity implements EkhomusicPremium {

    private static final String TAG = "EKHOMUSIC_PURCHASE";

    // Request code used to launch purchase flow
    private static final int RC_REQUEST = 0x1002;

    /**
     * Set to null in onDestroy; the setup callback and onActivityResult check for null so
     * callbacks arriving after destruction do nothing.
     */
    private IabHelper helper;

    private IabHelper.QueryInventoryFinishedListener gotInventoryListener;

    private IabHelper.OnConsumeFinishedListener consumeFinishedListener;

    private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;

    private IabPurchaseCallback purchaseCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_items);
        setProgressBarIndeterminateVisibility(true);

        final AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.trackPage(this, TrackPageEnum.RADIO_STATION, "radio_station");

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Buy Premium Radio");

        // Created before the listeners because each listener constructor takes it.
        purchaseCallback = new IabPurchaseCallback(this, this);
        Log.d(TAG, "Creating IAB helper.");
        helper = new IabHelper(this);
        helper.init();

        // Built before purchaseFinishedListener, which receives it as a constructor argument.
        consumeFinishedListener = new OnConsumeFinishedListener(helper, purchaseCallback);

        gotInventoryListener = new QueryInventoryFinishedListener(helper, this, purchaseCallback);

        purchaseFinishedListener = new OnIabPurchaseFinishedListener(helper, this, purchaseCallback, consumeFinishedListener);

        helper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        // Setup is asynchronous, so the inventory query runs inside its finished callback; if
        // setup is already done the query starts at once.
        if (!helper.isSetupDone()) {
            helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        // complain shows a dialog and then calls purchaseError, which stops the
                        // progress spinner.
                        purchaseCallback.complain("Problem setting up in-app billing: " + result);
                        return;
                    }
                    // Have we been disposed of in the meantime? If so, quit.
                    if (helper == null) {
                        return;
                    }
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");

                    List<String> sku = new ArrayList<String>();
                    sku.add(SKU_EKHOMUSIC);
                    // Passing true asks the helper to fetch SKU details as well as owned
                    // purchases, for the one SKU in the list.
                    helper.queryInventoryAsync(true, sku, gotInventoryListener);
                }
            });
        } else {
            Log.d(TAG, "Setup successful. Querying inventory.");
            List<String> sku = new ArrayList<String>();
            sku.add(SKU_EKHOMUSIC);
            helper.queryInventoryAsync(true, sku, gotInventoryListener);
        }

        showAds(R.id.radioAdView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: Destroying helper.");
        if (helper != null) {
            helper.dispose();
            helper = null;
        }
    }

    public void onEkhomusicClicked(View v) {
        Log.d(TAG, "Buy Ekhomusic button clicked.");
        ObjectHolder holder = ObjectHolder.getInstance();
        // The ekho UUID from ObjectHolder is the developer payload; saveData later sends the same
        // value to the server.
        final String payload = holder.getEkhoUUID();
        helper.launchPurchaseFlow(this, SKU_EKHOMUSIC, RC_REQUEST, purchaseFinishedListener, payload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy the helper is gone, so a late result is dropped without reaching super.
        if (helper == null) return;

        // Pass on the activity result to the helper for handling
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void updateUi(Purchase purchase) {
        // A null purchase does nothing. A non-null one is confirmed via saveData, whose server
        // reply later leads to purchaseSuccessful or complain.
        if (purchase != null) {
            final ObjectHolder holder = ObjectHolder.getInstance();
            purchaseCallback.saveData(purchase.getSku(), holder.getEkhoUUID());
        }
    }

    @Override
    public void updateUi(SkuDetails skuDetails) {
        // With null details the text views and spinner stay as they are, but the buy button below
        // is still shown.
        if (skuDetails != null) {
            TextView product = (TextView) findViewById(R.id.ekhomusic_premium);
            product.setText(skuDetails.getTitle());

            final TextView description = (TextView) findViewById(R.id.radio_description);
            description.setText(skuDetails.getDescription());

            final TextView priceView = (TextView) findViewById(R.id.radio_price);
            priceView.setText(skuDetails.getPrice());

            this.setProgressBarIndeterminateVisibility(false);
        }

        final Button buyRadio = (Button) this.findViewById(R.id.buy_radio);
        buyRadio.setVisibility(View.VISIBLE);
        buyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks route to onEkhomusicClicked, which starts the purchase flow with
                // RC_REQUEST.
                onEkhomusicClicked(v);
            }
        });
    }

    @Override
    public void purchaseSuccessful() {
        // Runs once the server confirmed the purchase; hiding the button keeps the user from
        // buying again.
        showAds(R.id.radioAdView);

        final Button buyRadioBtn = (Button) this.findViewById(R.id.buy_radio);
        buyRadioBtn.setVisibility(View.GONE);

        this.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void purchaseError() {
        // The buy button is left visible, so the user can try again.
        this.setProgressBarIndeterminateVisibility(false);
    }

}
