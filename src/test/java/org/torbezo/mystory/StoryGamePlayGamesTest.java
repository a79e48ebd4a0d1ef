/*
 * Exercises the Play Games clients the game uses, each obtained from e with a freshly set-up
 * StoryGame activity. Every test issues calls and reads their tasks through await or failure,
 * which first idle the main looper so queued work completes and then check the task's outcome.
 * Most tests check round trips: a value written by one call and read back by another, plus the
 * answer for a repeated or unknown id.
 */
package org.torbezo.mystory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.gms.games.a_2;
import com.google.android.gms.games.e;
import com.google.android.gms.games.m;
import com.google.android.gms.games.n;
import com.google.android.gms.games.w;
import com.google.android.gms.games.x;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.d;
import com.google.android.gms.games.multiplayer.realtime.o;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The game's Play Games calls, made through the hub with the game's activity as the game makes them. */
@RunWith(RobolectricTestRunner.class)
public class StoryGamePlayGamesTest {
    /**
     * Rebuilt before every test by startGame, so no test reuses another's activity.
     */
    private StoryGame game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(StoryGame.class).setup().get();
    }

    /** Runs the calls waiting on the main looper and gives the task's result. */
    private static <T> T await(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        // Asserting completion turns a task that never finished into a plain assertion failure
        // instead of an exception from getResult.
        assertTrue(task.isComplete());
        return task.getResult();
    }

    private static ApiException failure(Task<?> task) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(task.isSuccessful());
        // Tests compare the message with a status string such as "404"; an exception of any other
        // type makes this cast throw ClassCastException.
        return (ApiException) task.getException();
    }

    @Test
    public void incrementedEventLoadsWithTheSumOfItsIncrements() {
        EventsClient events = e.getEventsClient(game);
        // Increments add up per event id: 2 + 3 gives chapter_read the value 5, while choice_made
        // stays a separate event, so loading all events yields two.
        events.incrementEvent("chapter_read", 2);
        events.incrementEvent("chapter_read", 3);
        events.incrementEvent("choice_made", 1);

        EventBuffer loaded = await(events.loadEventsByIds(false, "chapter_read")).a();
        assertEquals(1, loaded.getCount());
        assertEquals("chapter_read", loaded.get(0).getEventId());
        assertEquals(5, loaded.get(0).getValue());
        assertEquals(2, await(events.loadEvents(false)).a().getCount());
    }

    @Test
    public void leaderboardKeepsThePlayersBestScore() {
        n leaderboards = e.getLeaderboardsClient(game);
        // The lower second submission must not replace 250, so the loaded score stays 250.
        leaderboards.a("story_points", 250L);
        leaderboards.a("story_points", 100L);

        assertEquals(250, await(leaderboards.b("story_points", 2, 0)).a().getRawScore());
        // Against a best of 250, submitting 300 must count as a new best and 10 must not; the top
        // of the loaded score list then holds 300.
        assertTrue(await(leaderboards.b("story_points", 300L)).isNewBest());
        assertFalse(await(leaderboards.b("story_points", 10L)).isNewBest());
        n.a scores = await(leaderboards.a("story_points", 2, 0, 25)).a();
        assertEquals("story_points", scores.a().getLeaderboardId());
        assertEquals(300, scores.b().get(0).getRawScore());
        assertEquals("story_points", await(leaderboards.a("story_points", false)).a().getLeaderboardId());
        // A leaderboard with no submissions loads as null rather than as an empty score.
        assertNull(await(leaderboards.b("never_scored", 2, 0)).a());
    }

    @Test
    public void currentPlayerAndGameLoadFromTheService() {
        // The id from b() is the reference: a() must return the same id, loading by that id finds
        // the player, and an unknown id loads null.
        String playerId = await(e.getPlayersClient(game).b()).getPlayerId();
        assertEquals(playerId, await(e.getPlayersClient(game).a()));
        assertEquals(playerId, await(e.getPlayersClient(game).a(playerId)).a().getPlayerId());
        assertNull(await(e.getPlayersClient(game).a("someone_else")).a());
        // Both metadata calls must report the game's package name as the application id.
        assertEquals(game.getPackageName(), await(e.getGamesMetadataClient(game).a()).getApplicationId());
        assertEquals(game.getPackageName(), await(e.getGamesMetadataClient(game).b()).a().getApplicationId());
    }

    @Test
    public void committedSnapshotReopensWithItsData() {
        SnapshotsClient snapshots = e.getSnapshotsClient(game);
        // Opening an absent save without the create flag fails with message "404"; with the flag
        // it opens with empty contents.
        assertEquals("404", failure(snapshots.open("save_1", false)).getMessage());
        Snapshot snapshot = await(snapshots.open("save_1", true)).getData();
        assertArrayEquals(new byte[0], snapshot.getSnapshotContents().readFully());
        byte[] saved = "chapter 3".getBytes(StandardCharsets.UTF_8);
        snapshot.getSnapshotContents().writeBytes(saved);
        // Only after commitAndClose does reopening without the create flag find the nine bytes of
        // "chapter 3".
        await(snapshots.commitAndClose(snapshot));

        assertArrayEquals(saved, await(snapshots.open("save_1", false)).getData().getSnapshotContents().readFully());
        assertTrue(await(snapshots.getMaxDataSize()) > saved.length);
    }

    @Test
    public void turnTakenOnAMatchLoadsBack() {
        TurnBasedMultiplayerClient turnBased = e.getTurnBasedMultiplayerClient(game);
        TurnBasedMatch created = await(turnBased.createMatch(new TurnBasedMatchConfig("friend")));
        byte[] data = {1, 2, 3};
        // One turn must raise the match version by exactly one and store both the data and the
        // pending participant.
        await(turnBased.takeTurn(created.getMatchId(), data, "friend"));

        TurnBasedMatch loaded = await(turnBased.loadMatch(created.getMatchId())).a();
        assertArrayEquals(data, loaded.getData());
        assertEquals("friend", loaded.getPendingParticipantId());
        assertEquals(created.getVersion() + 1, loaded.getVersion());
        // A turn on an unknown match id fails with message "404", as opening an absent snapshot
        // does.
        assertEquals("404", failure(turnBased.takeTurn("no_such_match", data, "friend")).getMessage());
    }

    @Test
    public void invitationsLoadAndTheirListenerRegistersUntilUnregistered() {
        m invitations = e.getInvitationsClient(game);
        assertEquals(0, await(invitations.b()).a().getCount());
        com.google.android.gms.games.multiplayer.b listener = new com.google.android.gms.games.multiplayer.b() {
        };
        await(invitations.a(listener));
        // The first unregister must answer true and a repeat false once the listener is gone.
        assertTrue(await(invitations.b(listener)));
        assertFalse(await(invitations.b(listener)));
    }

    @Test
    public void roomListenerHearsTheLeaveAfterAMessage() {
        w realTime = e.getRealTimeMultiplayerClient(game);
        List<Room> connected = new ArrayList<>();
        List<String> left = new ArrayList<>();
        // The listener records each call to a as "status:roomId" in left and each connected room
        // in connected, so the test can check what the client reported.
        d config = new d(new o() {
            @Override
            public void a(int statusCode, String roomId) {
                left.add(statusCode + ":" + roomId);
            }

            @Override
            public void onRoomConnected(int statusCode, Room room) {
                connected.add(room);
            }
        });
        await(realTime.a(config));
        // Relies on onRoomConnected having run during the preceding await.
        String roomId = connected.get(0).getRoomId();
        await(realTime.a(new byte[] {7}, roomId));

        // After this call with the config and the room id, left must hold exactly "0:" plus that
        // id, and sending to the room then fails with message "26601".
        await(realTime.a(config, roomId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("0:" + roomId), left);
        assertEquals("26601", failure(realTime.a(new byte[] {7}, roomId)).getMessage());
    }

    @Test
    public void videoCaptureAnswersAndItsOverlayListenerRegistersUntilUnregistered() {
        x videos = e.getVideosClient(game);
        // Capture mode 0 is reported unsupported by both calls and nothing is capturing; the
        // overlay listener follows the same register, then unregister twice, pattern as
        // invitations.
        assertFalse(await(videos.a()).supportsCaptureMode(0));
        assertFalse(await(videos.a(0)));
        assertFalse(await(videos.c()).isCapturing());
        x.a listener = state -> {
        };
        await(videos.a(listener));
        assertTrue(await(videos.b(listener)));
        assertFalse(await(videos.b(listener)));
    }

    @Test
    public void unlockingAnswersWhetherItUnlockedAndLoadsBack() {
        a_2 achievements = e.getAchievementsClient(game);
        // The first unlock of an id must answer true and a repeat false; the unlocked achievement
        // then loads back with state 0.
        assertTrue(await(achievements.b("first_chapter")));
        assertFalse(await(achievements.b("first_chapter")));

        com.google.android.gms.games.achievement.a loaded = await(achievements.a(false)).a();
        assertEquals("first_chapter", loaded.get(0).getAchievementId());
        assertEquals(0, loaded.get(0).getState());
    }
}
