/*
 * Declares an empty public final class with no fields or methods.
 */
package com.google.android.gms.internal.e;

public final class ej {
}
