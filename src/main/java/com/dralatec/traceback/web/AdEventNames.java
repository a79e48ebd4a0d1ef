/*
 * Keeps the event names a connector sends: act_ names for ads shown in an Activity, frm_ names for
 * ad framework events such as load, show and failure, and test_mode with neither prefix.
 */
package com.dralatec.traceback.web;

/**
 * Names of the ad events that a connector sends (activity-ad and ad-framework events), each also the name the
 * event is sent under when no tracker method of its own handles it.
 */
public final class AdEventNames {
    /**
     * act_created here is not LocalEventConsts' activity_created; the two sets of names are kept
     * apart.
     */
    public static final String EVENT_ACT_CREATED = "act_created";
    /**
     * act_click and act_clicked_from_js are distinct names, matching IAdListener's separate
     * onAdClicked and onAdClickedFromJs.
     */
    public static final String EVENT_ACT_CLICK = "act_click";
    public static final String EVENT_ACT_CLICKED_FROM_JS = "act_clicked_from_js";
    public static final String EVENT_ACT_UNKNOWN_FORM = "act_unknown_form";
    /**
     * The fake_ names differ from act_click, so anything that counts events by name keeps them
     * apart from real clicks.
     */
    public static final String EVENT_ACT_FAKE_EVENT = "act_fake_event";
    public static final String EVENT_ACT_FAKE_CLICK = "act_fake_click";
    public static final String EVENT_ACT_TIME = "act_time";
    public static final String EVENT_FRM_WEB_INJECT = "frm_web_inject";
    public static final String EVENT_FRM_PRELOAD_FAILED = "frm_preload_failed";
    public static final String EVENT_FRM_HIDE_ADS = "frm_hide_ads";
    public static final String EVENT_FRM_NO_ADS = "frm_no_ads";
    public static final String EVENT_FRM_FIRST_AD = "frm_first_ad";
    public static final String EVENT_FRM_FIRST_CLICK = "frm_first_click";
    public static final String EVENT_FRM_START_GAMEPLAY = "frm_start_gameplay";
    public static final String EVENT_FRM_FULL_SCREEN = "frm_full_screen";
    public static final String EVENT_FRM_SESSION_START = "frm_session_start";
    public static final String EVENT_FRM_AD_IMP = "frm_ad_imp";
    public static final String EVENT_FRM_CUSTOM_EVENT = "frm_custom_event";
    public static final String EVENT_FRM_AD_CLICKED = "frm_ad_clicked";
    public static final String EVENT_FRM_ON_LOAD = "frm_on_load";
    public static final String EVENT_FRM_READY = "frm_ready";
    public static final String EVENT_FRM_PRELOADED = "frm_preloaded";
    public static final String EVENT_FRM_AD_SHOWED = "frm_ad_showed";
    /**
     * frm_show_failed and frm_failed_to_load are separate names, one for showing and one for
     * loading.
     */
    public static final String EVENT_FRM_SHOW_FAILED = "frm_show_failed";
    public static final String EVENT_FRM_FAILED_TO_LOAD = "frm_failed_to_load";
    public static final String EVENT_TEST_MODE = "test_mode";
}
