package com.google.android.gms.internal.c;

/** The type of b's static field, which nothing sets or reads. */
final class d {
}
