/*
 * Callback contract for a purchase screen, through which billing listeners and IabPurchaseCallback
 * report product details, owned purchases and the purchase outcome.
 */
package nl.lansaro.fishapp.activity;

import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;

public interface EkhomusicPremium {

    public static final String SKU_EKHOMUSIC = "ekhomusic_fish_premium";

    public void updateUi(SkuDetails skuDetails);

    public void updateUi(Purchase purchase);

    public void purchaseSuccessful();

    public void purchaseError();

}
