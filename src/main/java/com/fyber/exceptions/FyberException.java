package com.fyber.exceptions;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception thrown when something goes wrong in the flow of using the Fyber SDK.
 */
public final class FyberException extends Exception {

    private String code;

    /**
     * Constructor.
     *
     * @param code    Error code.
     * @param message Error message.
     * @param enabled Whether the SDK is enabled; if not, a fixed message is used and no code is kept.
     */
    private FyberException(final String code, final String message, final boolean enabled){
        // The message must be chosen inline because the super call has to come first. A disabled
        // SDK replaces it with a fixed text.
        super(enabled ? message : "SafeDK: SDK com.fyber has been disabled");
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/exceptions/a;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
        // When disabled, code stays null and doGetCode returns null.
        if (enabled) {
            this.code = code;
        }
    }

    public FyberException(final String code, final String message) {
        // The result of starting the measurement doubles as the enabled flag, so the check and the
        // timing start happen in one call.
        this(code, message, DexBridge.startMeasureIfSDKEnabled("com.fyber|Lcom/fyber/exceptions/a;-><init>(Ljava/lang/String;Ljava/lang/String;)V"));
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/exceptions/a;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/fyber/exceptions/a;-><init>(Ljava/lang/String;Ljava/lang/String;)V");
    }

    /**
     * Returns the error code without the SDK check.
     */
    public String doGetCode() {
        return code;
    }

    /**
     * Getter.
     *
     * @return The error code.
     */
    public final String getCode() {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/exceptions/a;->a()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.fyber")) {
            // While disabled, callers get a generated placeholder, never the stored code.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.fyber", "Lcom/fyber/exceptions/a;->a()Ljava/lang/String;");
        String result = doGetCode();
        startTimeStats.stopMeasure("Lcom/fyber/exceptions/a;->a()Ljava/lang/String;");
        return result;
    }
}
