// Stand-in for Play Games' RealTimeMultiplayer types; a hears a reliable message's delivery.
package com.google.android.gms.games.multiplayer.realtime;

public interface c {
    interface a {
        void a(int statusCode, int tokenId, String recipientParticipantId);
    }
}
