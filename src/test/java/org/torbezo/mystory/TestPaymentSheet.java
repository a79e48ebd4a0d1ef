package org.torbezo.mystory;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.PaymentSheet;

/** The tests' purchase sheet: it answers what a test sets, unpaid (USER_CANCELED) unless a test says otherwise. */
public class TestPaymentSheet implements PaymentSheet {
    static int answer = BillingResponseCode.USER_CANCELED;

    @Override
    public int pay(String productId) {
        return answer;
    }
}
