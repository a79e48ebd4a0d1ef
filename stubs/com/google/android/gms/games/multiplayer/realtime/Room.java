// Stand-in for Play Games' Room: a real-time room's id.
package com.google.android.gms.games.multiplayer.realtime;

public final class Room {
    private final String roomId;

    public Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
