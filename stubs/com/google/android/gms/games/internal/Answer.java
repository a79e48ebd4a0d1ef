// Stand-in for the results the Play Games service answers: a status and the value asked for, one class for each
// result type. The values are held in memory, so releasing one frees nothing.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.video.VideoCapabilities;

public class Answer<T> implements Result, Releasable {
    private final Status status;
    private final T value;

    Answer(Status status, T value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public T a() {
        return value;
    }

    /**
     * Nothing is freed, so the value can still be read after release; in Play services, releasing
     * a result closes the data holder behind its buffer.
     */
    @Override
    public void release() {
    }

    static final class Players extends Answer<com.google.android.gms.games.r> implements com.google.android.gms.games.t.a {
        Players(Status status, com.google.android.gms.games.r players) {
            super(status, players);
        }
    }

    static final class Games extends Answer<GameBuffer> implements com.google.android.gms.games.j.a {
        Games(Status status, GameBuffer games) {
            super(status, games);
        }
    }

    static final class Achievements extends Answer<com.google.android.gms.games.achievement.a>
            implements com.google.android.gms.games.achievement.b.a {
        Achievements(Status status, com.google.android.gms.games.achievement.a achievements) {
            super(status, achievements);
        }
    }

    static final class AchievementUpdate extends Answer<String>
            implements com.google.android.gms.games.achievement.b.b_2 {
        AchievementUpdate(Status status, String achievementId) {
            super(status, achievementId);
        }
    }

    static final class Events extends Answer<com.google.android.gms.games.event.a>
            implements com.google.android.gms.games.event.b.a {
        Events(Status status, com.google.android.gms.games.event.a events) {
            super(status, events);
        }
    }

    static final class Invitations extends Answer<com.google.android.gms.games.multiplayer.a>
            implements com.google.android.gms.games.multiplayer.c.a {
        Invitations(Status status, com.google.android.gms.games.multiplayer.a invitations) {
            super(status, invitations);
        }
    }

    public static final class Leaderboards extends Answer<com.google.android.gms.games.a.b>
            implements com.google.android.gms.games.a.j.a {
        public Leaderboards(Status status, com.google.android.gms.games.a.b leaderboards) {
            super(status, leaderboards);
        }
    }

    public static final class PlayerScore extends Answer<com.google.android.gms.games.a.e>
            implements com.google.android.gms.games.a.j.b {
        public PlayerScore(Status status, com.google.android.gms.games.a.e score) {
            super(status, score);
        }
    }

    static final class Scores extends Answer<com.google.android.gms.games.a.a>
            implements com.google.android.gms.games.a.j.c {
        private final com.google.android.gms.games.a.f scores;

        Scores(Status status, com.google.android.gms.games.a.a leaderboard, com.google.android.gms.games.a.f scores) {
            super(status, leaderboard);
            this.scores = scores;
        }

        @Override
        public com.google.android.gms.games.a.f b() {
            return scores;
        }
    }

    static final class Submission extends Answer<com.google.android.gms.games.a.k>
            implements com.google.android.gms.games.a.j.d {
        Submission(Status status, com.google.android.gms.games.a.k submission) {
            super(status, submission);
        }
    }

    public static final class Stats extends Answer<PlayerStats> implements com.google.android.gms.games.stats.b.a {
        public Stats(Status status, PlayerStats stats) {
            super(status, stats);
        }
    }

    public static final class Capabilities extends Answer<VideoCapabilities>
            implements com.google.android.gms.games.video.b.b_2 {
        public Capabilities(Status status, VideoCapabilities capabilities) {
            super(status, capabilities);
        }

        @Override
        public VideoCapabilities getCapabilities() {
            return a();
        }
    }

    public static final class CaptureAvailable extends Answer<Boolean> implements com.google.android.gms.games.video.b.a {
        public CaptureAvailable(Status status, Boolean available) {
            super(status, available);
        }

        @Override
        public boolean isAvailable() {
            return Boolean.TRUE.equals(a());
        }
    }

    public static final class CaptureState extends Answer<com.google.android.gms.games.video.a>
            implements com.google.android.gms.games.video.b.d {
        public CaptureState(Status status, com.google.android.gms.games.video.a state) {
            super(status, state);
        }

        @Override
        public com.google.android.gms.games.video.a getCaptureState() {
            return a();
        }
    }

    /** An opened snapshot; a single device never holds two versions, so there is no conflict. */
    public static final class SnapshotOpen extends Answer<Snapshot> implements com.google.android.gms.games.snapshot.c.d {
        public SnapshotOpen(Status status, Snapshot snapshot) {
            super(status, snapshot);
        }

        @Override
        public Snapshot getSnapshot() {
            return a();
        }

        @Override
        public String b() {
            return null;
        }

        @Override
        public Snapshot c() {
            return null;
        }

        @Override
        public SnapshotContents d() {
            return null;
        }
    }

    public static final class Match extends Answer<TurnBasedMatch> implements TurnBasedMultiplayer.InitiateMatchResult,
            TurnBasedMultiplayer.UpdateMatchResult, TurnBasedMultiplayer.LoadMatchResult {
        public Match(Status status, TurnBasedMatch match) {
            super(status, match);
        }

        @Override
        public TurnBasedMatch getMatch() {
            return a();
        }
    }
}
