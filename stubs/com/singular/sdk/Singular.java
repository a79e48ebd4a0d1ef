// Stand-in for the Singular attribution SDK: it accepts the revenue it is given and logs it.
package com.singular.sdk;

import android.util.Log;

import com.android.billingclient.api.Purchase;

public class Singular {
    private static final String TAG = "Singular";

    public static void revenue(String currency, double amount, Purchase purchase) {
        Log.i(TAG, "revenue " + amount + " " + currency + " for " + purchase.getProducts() + " order " + purchase.getOrderId());
    }
}
