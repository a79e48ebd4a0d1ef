// Stand-in for Play Games' service callbacks: the service calls d() with the status of a leave and the room's id.
package com.google.android.gms.games.internal;

public class a {
    public void d(int statusCode, String roomId) {
    }
}
