package com.dralatec.traceback;

/**
 * The kinds of ads, advertiser ids and creatives that events carry, each sent as its int value.
 */
public final class Advertising {

    public enum AdType {
        INTERSTITIAL(0), REWARDED_VIDEO(1), OFFER_WALL(2), BANNER(3), NATIVE(4), NATIVE_HTML(5), REWARDED(6),
        EXTERNAL(7);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with that value; an unknown value is an interstitial, the default ad. */
        public static AdType fromInt(int value) {
            for (AdType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return INTERSTITIAL;
        }
    }

    public enum AdvertiserIdType {
        PACKAGE_NAME(0), AMAZON_ID(1), DOMAIN(2);

        private final int value;

        AdvertiserIdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CreativeType {
        UNKNOWN(0), VIDEO(1), WEBPAGE(2);

        private final int value;

        CreativeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
