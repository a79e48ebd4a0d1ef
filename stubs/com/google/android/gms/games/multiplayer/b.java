// Stand-in for Play Games' InvitationCallback: an invitation listener of the newer clients.
package com.google.android.gms.games.multiplayer;

public interface b extends e {
}
