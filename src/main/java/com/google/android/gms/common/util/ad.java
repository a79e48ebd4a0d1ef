package com.google.android.gms.common.util;

/** Marker annotation that Play services' utilities carry; it has no behaviour. */
public @interface ad {
}
