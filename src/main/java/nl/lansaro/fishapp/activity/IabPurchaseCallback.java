/*
 * Shows purchase error dialogs, records a purchase and confirms it with a server. saveData stores
 * the product id and payload as analytics properties and requests a confirmation URL. The JSON
 * reply comes back to handle, which calls purchaseSuccessful when "success" is true and complain
 * otherwise. complain logs, shows a dialog and calls purchaseError, so each failure path here ends
 * with the purchase screen clearing its spinner.
 */
package nl.lansaro.fishapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class IabPurchaseCallback implements Callback<JSONObject> {

    protected static final String TAG = "FISH_EKHOMUSIC_CALLBACK";

    /**
     * Used both to build dialogs and to read the URL string resource.
     */
    private final Context context;

    private final EkhomusicPremium premium;

    public IabPurchaseCallback(Context context, EkhomusicPremium premium) {
        this.context = context;
        this.premium = premium;
    }

    public void complain(String message) {
        Log.e(TAG, "**** Drive Error: " + message);
        alert("Error: " + message);
        premium.purchaseError();
    }

    public void alert(String message) {
        // The dialog's only button is OK with no listener, so it just closes the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    public void saveData(String prodId, String ekhoUUID) {
        Log.d(TAG, "Saving purchase: " + prodId);
        final AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.setPropertyValue(context, "productId", prodId);
        manager.setPropertyValue(context, "developerPayload", ekhoUUID);

        // getString fills any %-style placeholders in the resource, then MessageFormat fills any
        // {0}, {1} and {2} placeholders with the same three values: "fish", the UUID and the
        // product id.
        String url = context.getString(R.string.ekhomusic_purchase, "fish", ekhoUUID, prodId);
        url = MessageFormat.format(url, "fish", ekhoUUID, prodId);
        // This object is the callback, so the server reply comes back to handle or handleError
        // below.
        new DownloadJSONObjectTask(this, false).execute(url);
    }

    @Override
    public void handle(JSONObject t) {
        try {
            // A reply without a boolean "success" field throws and ends in the same complaint as a
            // false value.
            boolean success = t.getBoolean("success");
            if (!success) {
                complain("Could not confirm the purchase on vendor.example. Please, contact our support via support@vendor.example.");
            } else {
                premium.purchaseSuccessful();
            }
        } catch (JSONException e) {
            complain("Could not confirm the purchase on vendor.example. Please, contact our support via support@vendor.example.");
        }
    }

    @Override
    public void handleError(String message) {
        // A failed download is reported to the user the same way as a rejected confirmation.
        complain("Could not confirm the purchase on vendor.example. Please, contact our support via support@vendor.example.");
    }

}
