// Stand-in seam for Play's purchase sheet: the billing stand-in ships none, so every purchase flow ends unpaid.
package com.android.billingclient.api;

/**
 * What the buyer did on the purchase sheet, as a BillingResponseCode (OK means paid). Only test code implements this
 * and registers it in META-INF/services; the stand-in takes the first one found.
 */
public interface PaymentSheet {
    int pay(String productId);
}
