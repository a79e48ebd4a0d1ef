// Stand-in for Play Games' RoomUpdateCallback: hears that the room is connected and that the player left it.
package com.google.android.gms.games.multiplayer.realtime;

public interface o {
    void a(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);
}
