/*
 * Collects checkout details, keyed as "currency", "itemCount" and "totalPrice", into l through
 * chainable a overloads that each return this; a() returns "startCheckout". The total price is
 * stored as a long equal to the price times b, so 19.99 is stored as 19990000.
 */
package com.crashlytics.android.answers;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.math.BigDecimal;
import java.util.Currency;

public class as extends ab<as>
{
	static final String d = "currency";
	static final String a = "startCheckout";
	static final String e = "itemCount";
	/**
	 * Stays null unless the static block finds com.crashlytics enabled at class load. While it is
	 * null, b(BigDecimal) throws NullPointerException on b.multiply.
	 */
	static BigDecimal b = null;
	static final String c = "totalPrice";
	
	// The multiplier is only set when the Crashlytics SDK is enabled.
	static
	{
		Logger.d("Crashlytics|SafeDK: Execution> Lcom/crashlytics/android/answers/as;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.crashlytics"))
		{
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/answers/as;-><clinit>()V");
			safedkInitStatics();
			instance.stopMeasure("Lcom/crashlytics/android/answers/as;-><clinit>()V");
		}
	}
	
	static void safedkInitStatics()
	{
		b = BigDecimal.valueOf(1000000L);
	}
	
	@Override
	String a()
	{
		return "startCheckout";
	}
	
	/**
	 * Stores the currency's code string, not the Currency object, and only when j.a returns false
	 * for this value and key.
	 */
	public as a(Currency currency)
	{
		if (!j.a(currency, "currency"))
		{
			String currencyCode = currency.getCurrencyCode();
			l.a("currency", currencyCode);
		}
		return this;
	}
	
	public as a(int itemCount)
	{
		l.a("itemCount", Integer.valueOf(itemCount));
		return this;
	}
	
	/**
	 * Goes through b(BigDecimal) so the price is stored as a scaled long, not as a BigDecimal.
	 */
	public as a(BigDecimal totalPrice)
	{
		if (!j.a(totalPrice, "totalPrice"))
		{
			long micros = b(totalPrice);
			l.a("totalPrice", Long.valueOf(micros));
		}
		return this;
	}
	
	long b(BigDecimal decimal)
	{
		// longValue drops any fraction left after scaling, for example 1.2345678 times 1000000 is
		// 1234567.8, which becomes 1234567. If the scaled value exceeds the long range, longValue
		// keeps only the low 64 bits.
		return b.multiply(decimal).longValue();
	}
}
