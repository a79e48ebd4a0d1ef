/*
 * Holds the string names that connector listeners use to send local events and to register for
 * them, and the keys of those events' JSON data. A sender and its receivers must use the same
 * constant, because a literal typed in its place that differs by one character is a different
 * event type.
 */
package com.dralatec.traceback;

/**
 * Names of the local events and of their data's keys, shared by the connectors' listeners.
 */
public class LocalEventConsts {
    // Local events of a connector's ad handlers (suffixed with the ad's name where registered per ad).
    public static final String EVENT_INTG_AD_DISPLAYED = "intg_ad_displayed";
    /**
     * Each name in this group has an IAdListener callback of a similar name, such as
     * onAdDisplayedExtra, onViewAttached, onCustomEvent and onWebChromeClientEvent.
     */
    public static final String EVENT_INTG_AD_DISPLAYED_EXTRA = "intg_ad_displayed_extra";
    public static final String EVENT_INTG_AD_CLICKED = "intg_ad_clicked";
    public static final String EVENT_INTG_AD_CLOSED = "intg_ad_closed";
    public static final String EVENT_INTG_WEBVIEW_ATTACHED = "intg_webview_attached";
    public static final String EVENT_CUSTOM = "custom";
    public static final String EVENT_WEB_CHROME_CLIENT = "web_chrome_client";

    // Activity-ad events that the handlers send.
    public static final String EVENT_ACT_PAUSED = "act_paused";
    /**
     * These values begin with act_ rather than activity_, so they are different types from
     * EVENT_ACTIVITY_PAUSED and EVENT_ACTIVITY_RESUMED below, and registering for one pair does
     * not catch the other.
     */
    public static final String EVENT_ACT_RESUMED = "act_resumed";

    // Activity and app lifecycle events.
    public static final String EVENT_ACTIVITY_CREATED = "activity_created";
    /**
     * There is one name for each ForegroundListener callback that ActivityCallbacks implements:
     * seven Activity lifecycle calls plus the background and foreground pair.
     */
    public static final String EVENT_ACTIVITY_STARTED = "activity_started";
    public static final String EVENT_ACTIVITY_RESUMED = "activity_resumed";
    public static final String EVENT_ACTIVITY_PAUSED = "activity_paused";
    public static final String EVENT_ACTIVITY_STOPPED = "activity_stopped";
    public static final String EVENT_ACTIVITY_SAVE_INSTANCE_STATE = "activity_save_instance_state";
    public static final String EVENT_ACTIVITY_DESTROYED = "activity_destroyed";
    public static final String EVENT_APP_TO_BACKGROUND = "app_to_background";
    public static final String EVENT_APP_TO_FOREGROUND = "app_to_foreground";

    // Ad events that the integrations send.
    public static final String EVENT_AD_DISPLAYED = "ad_displayed";
    /**
     * These have no intg_ prefix, so they are separate event types from EVENT_INTG_AD_CLICKED and
     * EVENT_INTG_AD_CLOSED even where the action reads the same.
     */
    public static final String EVENT_AD_CLICKED = "ad_clicked";
    public static final String EVENT_AD_CLOSED = "ad_closed";
    public static final String EVENT_AD_REWARDED = "ad_rewarded";
    public static final String EVENT_IMP_EXTRA = "imp_extra";
    public static final String EVENT_CLICK_EXTRA = "click_extra";
    public static final String EVENT_BROWSER_DISPLAYED = "browser_displayed";
    public static final String EVENT_BROWSER_CLOSED = "browser_closed";
    public static final String EVENT_VIDEO_COMPLETED = "video_completed";
    public static final String EVENT_VIDEO_SKIPPED = "video_skipped";

    // Keys of the events' data.
    public static final String EVENT_KEY_AD_HASH = "ad_hash";
    public static final String EVENT_KEY_AD_TYPE = "ad_type";
    public static final String EVENT_KEY_ADVERTISER_ID = "advertiser_id";
    public static final String EVENT_KEY_CLICK_SOURCE = "click_source";
    public static final String EVENT_KEY_CLICK_URL = "click_url";
    public static final String EVENT_KEY_CREATIVE_TYPE = "creative_type";
    public static final String EVENT_KEY_DESTINATION_URL = "destination_url";
    public static final String EVENT_KEY_FINAL_URL = "final_url";
    public static final String EVENT_KEY_FORCE_SEND_EVENT = "force_send_event";
    public static final String EVENT_KEY_INTEGRATION = "integration";
    public static final String EVENT_KEY_IS_REDIRECT = "is_redirect";
    public static final String EVENT_KEY_IV = "iv";
    public static final String EVENT_KEY_SIV = "siv";
    public static final String EVENT_KEY_REWARD = "reward";
    public static final String EVENT_KEY_REWARD_TYPE = "reward_type";
    public static final String EVENT_KEY_SOURCE_URL = "source_url";
    public static final String EVENT_KEY_TIMESTAMP = "timestamp";
}
