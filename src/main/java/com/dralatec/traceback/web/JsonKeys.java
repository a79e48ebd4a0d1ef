package com.dralatec.traceback.web;

/**
 * Keys of the JSON that the WebView bridges, the view-ad trackers and the connectors' info write.
 */
public final class JsonKeys {
    public static final String CHROME_EVENT = "chrome_event";
    public static final String CLICK_SOURCE = "click_source";
    public static final String CLICK_URL = "click_url";
    public static final String CONNECTOR_VERSION = "connector_version";
    public static final String EVENT_TYPE = "event_type";
    public static final String IS_XHR = "is_xhr";
    public static final String ORIGINAL_URL = "original_url";
    public static final String RESERVED = "reserved";
    public static final String SDK_VERSION = "sdk_version";
    public static final String URL = "url";
    public static final String URL_EVENT = "url_event";
    public static final String WINDOW_ATTACHED = "window_attached";
    // What an ad handler's description holds: the class of the ad's Activity or view, the script to inject
    // into the ad's WebViews, and the prefixes of the click URLs to report.
    public static final String AD_CLASS = "ad_class";
    public static final String AD_SCRIPT = "ad_script";
    public static final String AD_CLICK_PREFIXES = "ad_click_prefixes";
}
