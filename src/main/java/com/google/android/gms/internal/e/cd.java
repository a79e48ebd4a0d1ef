package com.google.android.gms.internal.e;

/** The type of ab's static field, which nothing reads. */
final class cd {
}
