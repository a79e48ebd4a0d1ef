package com.google.android.gms.internal.d;

/** The type of a's static field, which nothing sets or reads. */
final class b {
}
