// Stand-in for the Play Games client (the connected games client): it answers each call from the application's
// in-memory games service (ac). The same operation stands under the names of two SDK versions (for example t() and
// u() both give the current game); the screens it is asked for are intents for the Play Games app. Parts the service
// keeps nothing for (notifications, quests, other players' invitations and match updates, an overlay) answer that.
package com.google.android.gms.games.internal;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.c;
import com.google.android.gms.games.multiplayer.realtime.d;
import com.google.android.gms.games.multiplayer.realtime.o;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.video.VideoCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class i implements Api.AnyClient {
    /** Status of a call on a part the service does not serve. */
    private static final int NOT_SERVED = 16;
    private static final int MAX_SNAPSHOT_DATA_SIZE = 3 * 1024 * 1024;
    private static final int MAX_MATCH_DATA_SIZE = 128 * 1024;
    private final ac service;

    public i(Context context) {
        service = ac.of(context);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    public Object l() {
        return service;
    }

    private static Intent screen(String name, Object... namesAndValues) {
        Intent intent = new Intent("com.google.android.gms.games." + name).setPackage("com.google.android.play.games");
        for (int k = 0; k < namesAndValues.length; k += 2) {
            intent.putExtra((String) namesAndValues[k], String.valueOf(namesAndValues[k + 1]));
        }
        return intent;
    }

    private static DataHolder rows(List<ContentValues> rows) {
        return new DataHolder(0, rows.toArray(new ContentValues[0]));
    }

    // The player, the game and the client's settings.

    public String a(boolean forceReload) {
        return service.player.getPlayerId();
    }

    public String b(boolean forceReload) {
        return a(forceReload);
    }

    public Player r() {
        return service.player;
    }

    public Player s() {
        return r();
    }

    public Game t() {
        return service.game;
    }

    public Game u() {
        return t();
    }

    /** The signed-in account: the local player's. */
    public String p() {
        return service.player.getPlayerId();
    }

    public String M() {
        return service.game.getApplicationId();
    }

    /** The game was not started from a games notification, so there is no activation hint. */
    public Bundle o() {
        return null;
    }

    /** The SDK variant: the service is no SDK build. */
    public int K() {
        return 0;
    }

    /** The service shows no popups, so where they go changes nothing. */
    public void c(int gravity) {
    }

    public void a(View view) {
    }

    public Intent I() {
        return screen("SETTINGS");
    }

    public Intent a(PlayerEntity player) {
        return screen("COMPARE_PROFILE", "player_id", player.getPlayerId());
    }

    public Intent b(PlayerEntity player) {
        return a(player);
    }

    public Intent G() {
        return screen("PLAYER_SEARCH");
    }

    public Intent H() {
        return G();
    }

    /** Loads the game. */
    public void a(ResultHolder holder) {
        Game game = service.game;
        DataHolder rows = new DataHolder(0, ac.row("external_game_id", game.getApplicationId(), "display_name",
                game.getDisplayName()));
        holder.setResult(new Answer.Games(new Status(0), new GameBuffer(rows)));
    }

    /** Loads a player by id: only the local player is known. */
    public void a(ResultHolder holder, String playerId, boolean forceReload) {
        players(holder, service.player.getPlayerId().equals(playerId));
    }

    /** Loads the current player. */
    public void a(ResultHolder holder, boolean forceReload) {
        players(holder, true);
    }

    /** Loads the players recently played with: no other players meet this service. */
    public void a(ResultHolder holder, int pageSize, boolean expandCachedData, boolean forceReload) {
        players(holder, false);
    }

    public void a(ResultHolder holder, String collection, int pageSize, boolean expandCachedData,
            boolean forceReload) {
        players(holder, false);
    }

    private void players(ResultHolder holder, boolean withLocalPlayer) {
        List<ContentValues> found = new ArrayList<>();
        if (withLocalPlayer) {
            found.add(ac.row("external_player_id", service.player.getPlayerId(), "profile_name",
                    service.player.getDisplayName()));
        }
        holder.setResult(new Answer.Players(new Status(0), new com.google.android.gms.games.r(rows(found))));
    }

    /** Server auth codes and sign-out need Google's servers, which the service does not stand in for. */
    public void a(String serverClientId, ResultHolder holder) {
        holder.setFailedResult(new Status(NOT_SERVED));
    }

    public void b(ResultHolder holder) {
        holder.setFailedResult(new Status(NOT_SERVED));
    }

    // Events.

    public void a(String eventId, int incrementAmount) {
        service.events.merge(eventId, (long) incrementAmount, Long::sum);
    }

    public void incrementEvent(String eventId, int incrementAmount) {
        a(eventId, incrementAmount);
    }

    /** Loads all events the game has counted. */
    public void d(ResultHolder holder, boolean forceReload) {
        a(holder, forceReload, service.events.keySet().toArray(new String[0]));
    }

    /** Loads the counted events among the ids. */
    public void a(ResultHolder holder, boolean forceReload, String[] eventIds) {
        List<ContentValues> found = new ArrayList<>();
        for (String eventId : eventIds) {
            Long value = service.events.get(eventId);
            if (value != null) {
                found.add(ac.row("external_event_id", eventId, "value", value));
            }
        }
        holder.setResult(new Answer.Events(new Status(0), new com.google.android.gms.games.event.a(rows(found))));
    }

    // Achievements: an achievement is known once the game has revealed, stepped or unlocked it.

    public Intent x() {
        return screen("ACHIEVEMENTS");
    }

    /** Unlocks: 3003 when this call unlocked it, 0 when it was unlocked before. */
    public void a(ResultHolder holder, String achievementId) {
        Integer before = service.achievementStates.put(achievementId, 0);
        answerAchievement(holder, before != null && before == 0 ? 0 : 3003, achievementId);
    }

    /** Reveals a hidden achievement; an unlocked one stays unlocked. */
    public void b(ResultHolder holder, String achievementId) {
        service.achievementStates.putIfAbsent(achievementId, 1);
        answerAchievement(holder, 0, achievementId);
    }

    public void a(ResultHolder holder, String achievementId, int numSteps) {
        service.achievementStates.putIfAbsent(achievementId, 1);
        service.achievementSteps.merge(achievementId, numSteps, Integer::sum);
        answerAchievement(holder, 0, achievementId);
    }

    /** Sets the steps to at least the given number. */
    public void b(ResultHolder holder, String achievementId, int numSteps) {
        service.achievementStates.putIfAbsent(achievementId, 1);
        service.achievementSteps.merge(achievementId, numSteps, Math::max);
        answerAchievement(holder, 0, achievementId);
    }

    private static void answerAchievement(ResultHolder holder, int statusCode, String achievementId) {
        if (holder != null) {
            holder.setResult(new Answer.AchievementUpdate(new Status(statusCode), achievementId));
        }
    }

    public void c(ResultHolder holder, boolean forceReload) {
        List<ContentValues> found = new ArrayList<>();
        for (Map.Entry<String, Integer> achievement : service.achievementStates.entrySet()) {
            found.add(ac.row("external_achievement_id", achievement.getKey(), "state", achievement.getValue(),
                    "current_steps", service.achievementSteps.getOrDefault(achievement.getKey(), 0)));
        }
        holder.setResult(new Answer.Achievements(new Status(0),
                new com.google.android.gms.games.achievement.a(rows(found))));
    }

    // Leaderboards: the local player's best score on each leaderboard the game has scored on.

    public Intent getAllLeaderboardsIntent() {
        return screen("LEADERBOARDS");
    }

    public Intent getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
        return screen("LEADERBOARD", "leaderboard_id", leaderboardId, "time_span", timeSpan, "collection",
                collection);
    }

    /** Keeps the score when it beats the player's best; higher is better. */
    public Answer.Submission submitScore(String leaderboardId, long score, String scoreTag) {
        Long best = service.bestScores.get(leaderboardId);
        boolean newBest = best == null || score > best;
        if (newBest) {
            service.bestScores.put(leaderboardId, score);
            service.bestScoreTags.put(leaderboardId, scoreTag);
        }
        DataHolder submitted = new DataHolder(0, ac.row("external_leaderboard_id", leaderboardId, "raw_score", score,
                "new_best", newBest ? 1 : 0));
        return new Answer.Submission(new Status(0), new com.google.android.gms.games.a.k(submitted));
    }

    /** The leaderboard with that id, or all when the id is null. */
    public Answer.Leaderboards loadLeaderboards(String leaderboardId) {
        List<ContentValues> found = new ArrayList<>();
        for (String known : service.bestScores.keySet()) {
            if (leaderboardId == null || known.equals(leaderboardId)) {
                found.add(ac.row("external_leaderboard_id", known));
            }
        }
        return new Answer.Leaderboards(new Status(0), new com.google.android.gms.games.a.b(rows(found)));
    }

    public Answer.PlayerScore loadPlayerScore(String leaderboardId) {
        return new Answer.PlayerScore(new Status(0), scores(leaderboardId).getCount() == 0 ? null
                : scores(leaderboardId).get(0));
    }

    /** The leaderboard and its scores: the local player's best; an unknown leaderboard has none. */
    public Answer.Scores loadScores(String leaderboardId) {
        com.google.android.gms.games.a.b leaderboards = loadLeaderboards(leaderboardId).a();
        com.google.android.gms.games.a.a leaderboard =
                leaderboardId != null && leaderboards.getCount() > 0 ? leaderboards.get(0) : null;
        return new Answer.Scores(new Status(0), leaderboard, scores(leaderboardId));
    }

    private com.google.android.gms.games.a.f scores(String leaderboardId) {
        List<ContentValues> found = new ArrayList<>();
        Long best = leaderboardId == null ? null : service.bestScores.get(leaderboardId);
        if (best != null) {
            found.add(ac.row("external_player_id", service.player.getPlayerId(), "raw_score", best, "score_tag",
                    service.bestScoreTags.get(leaderboardId)));
        }
        return new com.google.android.gms.games.a.f(rows(found));
    }

    /** The service computes no statistics from play it never sees. */
    public Answer.Stats loadPlayerStats() {
        return new Answer.Stats(new Status(0), null);
    }

    /** The service posts no notifications, so there are none to clear. */
    public void e(int notificationTypes) {
    }

    // Invitations: no other player can send one to this service.

    public Intent z() {
        return screen("INVITATIONS");
    }

    public void a(ResultHolder holder, int sortOrder) {
        holder.setResult(new Answer.Invitations(new Status(0),
                new com.google.android.gms.games.multiplayer.a(rows(new ArrayList<>()))));
    }

    public void a(ListenerHolder invitationListener) {
    }

    public void b(ListenerHolder invitationListener) {
    }

    public void A() {
    }

    public void B() {
    }

    public void d(String invitationId, int invitationType) {
    }

    public void b(String invitationId, int invitationType) {
    }

    public void declineInvitation(String invitationId, int invitationType) {
        d(invitationId, invitationType);
    }

    public void dismissInvitation(String invitationId, int invitationType) {
        b(invitationId, invitationType);
    }

    // Real-time rooms: a room holds the local player and keeps the messages sent in it.

    public Intent a(Room room, int minParticipantsToStart) {
        return screen("WAITING_ROOM", "room_id", room.getRoomId(), "min_participants", minParticipantsToStart);
    }

    public Intent c(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return screen("SELECT_OPPONENTS", "min_players", minPlayers, "max_players", maxPlayers, "automatch",
                allowAutomatch);
    }

    /** Creates a room; its update callback hears it connected. */
    public void a(ListenerHolder roomUpdate, ListenerHolder roomStatus, ListenerHolder messages, d config) {
        Room room = new Room(service.openRoom());
        roomUpdate.notifyListener(new ListenerHolder.Notifier<o>() {
            @Override
            public void notifyListener(o callback) {
                callback.onRoomConnected(0, room);
            }

            @Override
            public void onNotifyListenerFailed() {
            }
        });
    }

    /** Joins by automatch: with no other players about, that is a room of one's own. */
    public void c(ListenerHolder roomUpdate, ListenerHolder roomStatus, ListenerHolder messages, d config) {
        a(roomUpdate, roomStatus, messages, config);
    }

    /** Sends to everyone in the room: 0 when sent. */
    public int a(byte[] data, String roomId) {
        return service.a(data, roomId, new String[0]);
    }

    /** Sends reliably: the message's token, or -1 when it could not be sent; the callback hears its delivery. */
    public int a(ListenerHolder sentCallback, byte[] data, String roomId, String recipientId) {
        if (service.a(data, roomId, new String[] {recipientId}) != 0) {
            return -1;
        }
        int token = service.rooms.get(roomId).size();
        if (sentCallback != null) {
            sentCallback.notifyListener(new ListenerHolder.Notifier<c.a>() {
                @Override
                public void notifyListener(c.a callback) {
                    callback.a(0, token, recipientId);
                }

                @Override
                public void onNotifyListenerFailed() {
                }
            });
        }
        return token;
    }

    // Snapshots: the committed bytes of each snapshot, by name.

    public int T() {
        return MAX_SNAPSHOT_DATA_SIZE;
    }

    public int getSnapshotsCount() {
        return T();
    }

    public Intent getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete,
            int maxSnapshots) {
        return screen("SELECT_SNAPSHOT", "title", title, "allow_add", allowAddButton, "allow_delete", allowDelete,
                "max_snapshots", maxSnapshots);
    }

    public Answer.SnapshotOpen openSnapshot(String uniqueName, boolean createIfNotFound) {
        byte[] data = service.snapshots.get(uniqueName);
        if (data == null && !createIfNotFound) {
            return new Answer.SnapshotOpen(new Status(ac.NOT_FOUND), null);
        }
        return new Answer.SnapshotOpen(new Status(0), new Snapshot(uniqueName, data == null ? new byte[0] : data));
    }

    public void commitSnapshot(Snapshot snapshot) {
        service.snapshots.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().readFully());
    }

    // Turn-based matches: the local player creates them and takes their turns.

    public int getTurnBasedCount() {
        return MAX_MATCH_DATA_SIZE;
    }

    public Intent getTurnBasedInboxIntent() {
        return screen("MATCH_INBOX");
    }

    public Intent getTurnBasedIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return c(minPlayers, maxPlayers, allowAutomatch);
    }

    public void registerTurnBasedMatchListener(ListenerHolder callback) {
    }

    public void unregisterTurnBasedMatchListener() {
    }

    public void dismissTurnBasedMatch(String matchId) {
        service.matches.remove(matchId);
    }

    /** A new match whose first turn is the local player's. */
    public Answer.Match createMatch(TurnBasedMatchConfig config) {
        TurnBasedMatch match = new TurnBasedMatch(service.nextId("match_"), null, service.player.getPlayerId(), 1);
        service.matches.put(match.getMatchId(), match);
        return new Answer.Match(new Status(0), match);
    }

    public Answer.Match takeTurn(String matchId, byte[] matchData, String pendingParticipantId) {
        TurnBasedMatch match = service.matches.get(matchId);
        if (match == null) {
            return new Answer.Match(new Status(ac.NOT_FOUND), null);
        }
        match = new TurnBasedMatch(matchId, matchData == null ? null : matchData.clone(), pendingParticipantId,
                match.getVersion() + 1);
        service.matches.put(matchId, match);
        return new Answer.Match(new Status(0), match);
    }

    public Answer.Match loadMatch(String matchId) {
        TurnBasedMatch match = service.matches.get(matchId);
        return new Answer.Match(new Status(match == null ? ac.NOT_FOUND : 0), match);
    }

    // Video capture: the device records nothing, so no capture mode is supported and none runs.

    public boolean isVideoCaptureSupported() {
        return false;
    }

    public Intent getVideoInboxIntent() {
        return screen("VIDEO_INBOX");
    }

    public void registerVideoListener(ListenerHolder overlayListener) {
    }

    public void unregisterVideoListener() {
    }

    public Answer.Capabilities loadCaptureCapabilities() {
        return new Answer.Capabilities(new Status(0), new VideoCapabilities(new boolean[0]));
    }

    public Answer.CaptureAvailable isCaptureAvailable(int captureMode) {
        return new Answer.CaptureAvailable(new Status(0), loadCaptureCapabilities().a().supportsCaptureMode(captureMode));
    }

    public Answer.CaptureState loadCaptureState() {
        return new Answer.CaptureState(new Status(0), new com.google.android.gms.games.video.a(false, false));
    }

    // Quests: the service does not serve them.

    public Intent c(String questId) {
        return screen("QUEST", "quest_id", questId);
    }

    public Intent a(int[] questSelectors) {
        return screen("QUESTS");
    }

    public void d(String questId) {
    }

    public void e(ListenerHolder questListener) {
    }

    public void E() {
    }

    public void h(ResultHolder holder, String questId) {
        holder.setFailedResult(new Status(NOT_SERVED));
    }

    public void b(ResultHolder holder, String questId, String milestoneId) {
        holder.setFailedResult(new Status(NOT_SERVED));
    }

    public void a(ResultHolder holder, int[] questSelectors, int sortOrder, boolean forceReload) {
        holder.setFailedResult(new Status(NOT_SERVED));
    }

    public void b(ResultHolder holder, boolean forceReload, String[] questIds) {
        holder.setFailedResult(new Status(NOT_SERVED));
    }
}
