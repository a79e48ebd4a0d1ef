// Stand-in for the Facebook Audience Network's reasons a video starts.
package com.facebook.ads.internal.view.video.model;

public enum VideoStartReason {
    NOT_STARTED,
    USER_STARTED,
    AUTO_STARTED
}
