/*
 * String constants that name the fields of an ad event's data, so the code that writes an event
 * and the code that reads it agree on each key's text. Each key's value is its name in lower case
 * with underscores.
 */
package com.dralatec.traceback.web;

/**
 * Keys of an ad event's data, as the integrations fill them and the ad-event tracker reads them.
 */
public final class EventKeys {
    public static final String ADVERTISER_ID = "advertiser_id";
    public static final String ADVERTISER_ID_TYPE = "advertiser_id_type";
    public static final String AD_INSTANCE_KEY = "ad_instance";
    public static final String AD_NETWORK = "ad_network";
    public static final String AD_TYPE = "ad_type";
    public static final String BUNDLE_ID = "bundle_id";
    public static final String CLICK_URL = "click_url";
    public static final String DISPLAY_IF_NEEDED = "display_if_needed";
    public static final String ELAPSED_TIME = "elapsed_time";
    public static final String EXTERNAL = "external";
    public static final String FALLBACK_BUNDLE_ID = "fallback_bundle_id";
    public static final String FORCE_DISPLAY = "force_display";
    public static final String META_EXTRA_FIELD = "meta_extra";
    public static final String META_FIELD = "meta";
    public static final String PACKAGE = "package";
    public static final String REQUEST_TIME = "request_time";
    /**
     * META_FIELD and META_EXTRA_FIELD are separate keys, so the two values stay apart in the event
     * data.
     */
    public static final String TIMESTAMP = "timestamp";
}
