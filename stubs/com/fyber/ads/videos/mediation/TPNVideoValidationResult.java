// Stand-in for the Fyber SDK's answer to "is a rewarded video available".
package com.fyber.ads.videos.mediation;

public enum TPNVideoValidationResult {
    Success,
    NoVideoAvailable
}
