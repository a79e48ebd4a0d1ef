/*
 * Lists the error kinds the SDK reports; each constant overrides toString, so string templates or
 * logging show a readable message rather than the constant's name.
 */
package com.draratix.android.sdk.core

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from stripping or renaming this enum.
 */
@Keep
enum class DraraTixErrors {
    /**
     * For example, NO_FILL.name still returns NO_FILL while NO_FILL.toString() returns No Fill, so
     * looking a constant up with valueOf needs the name, not the message.
     */
    NO_FILL {
        override fun toString(): String {
            return "No Fill"
        }
    },
    DISPLAY_ERROR {
        override fun toString(): String {
            return "Display Error"
        }
    },
    PLACEMENT_DOES_NOT_EXIST {
        override fun toString(): String {
            return "Placement Does Not Exist"
        }
    },
    SDK_NOT_INITIALIZED {
        override fun toString(): String {
            return "DraraTix has not been initialized.  Please initialize DraraTix before calling loadAd on DraraTixBannerView"
        }
    },
    AD_SIZE_NOT_SET {
        override fun toString(): String {
            return "Please set the banner size before calling loadAd on DraraTixBannerView"
        }
    },
    PLACEMENT_NAME_NOT_SET {
        override fun toString(): String {
            return "Please set the placement name before calling loadAd on DraraTixBannerView"
        }
    },
    INVALID_BANNER_PLACEMENT_NAME {
        override fun toString(): String {
            return "Placement Name is invalid.  Please check value of placementName used to initialize the banner."
        }
    },
    AD_FAILED_TO_RENDER {
        override fun toString(): String {
            return "Ad failed to Render"
        }
    }
}
