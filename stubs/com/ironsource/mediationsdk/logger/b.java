// Stand-in for the ironSource SDK's error under the short names the Fyber adapters call: a() is the code, b() the
// message.
package com.ironsource.mediationsdk.logger;

public class b extends IronSourceError {
    public b(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public int a() {
        return getErrorCode();
    }

    public String b() {
        return getErrorMessage();
    }
}
