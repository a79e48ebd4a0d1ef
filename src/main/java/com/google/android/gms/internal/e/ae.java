/*
 * Public class that implements multiplayer d and declares no members of its own.
 */
package com.google.android.gms.internal.e;

public final class ae implements com.google.android.gms.games.multiplayer.d {
}
