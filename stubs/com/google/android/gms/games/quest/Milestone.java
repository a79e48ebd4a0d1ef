// Stand-in for Play Games' quest Milestone type.
package com.google.android.gms.games.quest;

public interface Milestone {
}
