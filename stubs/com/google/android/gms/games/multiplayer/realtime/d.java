// Stand-in for Play Games' RoomConfig: the room's update callback; a() is registered with the room and c() hears
// what the registered one could not.
package com.google.android.gms.games.multiplayer.realtime;

public final class d {
    private final o roomUpdateCallback;

    public d(o roomUpdateCallback) {
        this.roomUpdateCallback = roomUpdateCallback;
    }

    public o a() {
        return roomUpdateCallback;
    }

    public o c() {
        return roomUpdateCallback;
    }
}
