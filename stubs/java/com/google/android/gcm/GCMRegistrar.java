// Stand-in for the push service's registration client (not rebuilt): no push service here; it issues
// this device's registration id for a sender (derived from the device's id) and keeps it until unregister.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFS = "gcm_registrar";
    private static final String REG_ID = "registration_id";

    public static String register(Context context, String senderId) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId = UUID.nameUUIDFromBytes((senderId + ":" + deviceId).getBytes()).toString();
        prefs(context).edit().putString(REG_ID, regId).commit();
        return regId;
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REG_ID, "");
    }

    public static void unregister(Context context) {
        prefs(context).edit().remove(REG_ID).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
