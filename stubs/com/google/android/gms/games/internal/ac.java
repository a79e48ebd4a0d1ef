// Stand-in for the Play Games service of one application: what the game sends it (events, scores, achievements,
// snapshots, matches, rooms and their messages) is kept in memory, and loads answer from it. Its signed-in player is
// the local player and its game is the application.
package com.google.android.gms.games.internal;

import android.content.ContentValues;
import android.content.Context;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameRef;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerRef;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ac {
    /** Status of a call on something the service does not hold. */
    static final int NOT_FOUND = 404;
    private static final Map<Context, ac> SERVICES = new WeakHashMap<>();

    final Player player;
    final Game game;
    final Map<String, Long> events = new LinkedHashMap<>();
    final Map<String, Long> bestScores = new LinkedHashMap<>();
    final Map<String, String> bestScoreTags = new HashMap<>();
    /** Achievement id to its state: 0 unlocked, 1 revealed. */
    final Map<String, Integer> achievementStates = new LinkedHashMap<>();
    final Map<String, Integer> achievementSteps = new HashMap<>();
    final Map<String, byte[]> snapshots = new HashMap<>();
    final Map<String, TurnBasedMatch> matches = new LinkedHashMap<>();
    /** Room id to the messages sent in the room. */
    final Map<String, List<byte[]>> rooms = new LinkedHashMap<>();
    private int lastId;

    private ac(Context app) {
        player = new PlayerRef(new DataHolder(0, row("external_player_id", "local_player", "profile_name", "Player")), 0)
                .a();
        String label = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        game = new GameRef(new DataHolder(0, row("external_game_id", app.getPackageName(), "display_name", label)), 0)
                .a();
    }

    static synchronized ac of(Context context) {
        return SERVICES.computeIfAbsent(context.getApplicationContext(), ac::new);
    }

    static ContentValues row(Object... namesAndValues) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value instanceof Long) {
                row.put((String) namesAndValues[i], (Long) value);
            } else if (value instanceof Integer) {
                row.put((String) namesAndValues[i], (Integer) value);
            } else {
                row.put((String) namesAndValues[i], (String) value);
            }
        }
        return row;
    }

    String nextId(String prefix) {
        return prefix + (++lastId);
    }

    /** Keeps a message sent in a room: 0 when the room is open, NOT_FOUND otherwise. */
    public int a(byte[] data, String roomId, String[] recipientIds) {
        List<byte[]> messages = rooms.get(roomId);
        if (messages == null) {
            return NOT_FOUND;
        }
        messages.add(data.clone());
        return 0;
    }

    /** Leaves a room; the callbacks hear the status and the room's id. */
    public void a(a callbacks, String roomId) {
        callbacks.d(rooms.remove(roomId) != null ? 0 : NOT_FOUND, roomId);
    }

    String openRoom() {
        String roomId = nextId("room_");
        rooms.put(roomId, new ArrayList<>());
        return roomId;
    }
}
