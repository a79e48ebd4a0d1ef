// Stand-in for Play services' marker annotation (its API-visibility marker); it carries no behaviour.
package com.google.android.gms.common.annotation;

public @interface a {
}
