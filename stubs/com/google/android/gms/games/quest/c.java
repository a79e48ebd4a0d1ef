// Stand-in for Play Games' quest listener type.
package com.google.android.gms.games.quest;

public interface c {
}
