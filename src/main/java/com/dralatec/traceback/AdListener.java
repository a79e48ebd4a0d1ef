package com.dralatec.traceback;

/**
 * The app's listener of the ads that the SDK sees shown and closed.
 */
public interface AdListener {
    void adDisplayed(String adNetwork, Advertising.AdType adType);

    void adClosed(String adNetwork, Advertising.AdType adType);
}
