/*
 * Groups many Task-returning calls over the client from asGoogleApiClient. Intent results come
 * from doRead with a small call object that captures the arguments, two writes go through doWrite,
 * and the data loads pass the pending result of an e.k.a or e.k.b overload, together with static
 * fields picked by result type, to internal.m.a, b or c. All static fields are set once in the
 * class initializer, before any instance exists. The nested class a bundles an optional value with
 * a required one and releases only the latter.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class n extends ek {

    // Static converters

    private static com.google.android.gms.common.internal.aa.a<com.google.android.gms.games.a.j.a, com.google.android.gms.games.a.b>
            a = null;

    private static com.google.android.gms.common.internal.aa.a<com.google.android.gms.games.a.j.a, com.google.android.gms.games.a.a>
            b = null;

    private static com.google.android.gms.games.internal.u<com.google.android.gms.games.a.j.a> c =
            null;

    private static com.google.android.gms.common.internal.aa.a<com.google.android.gms.games.a.j.b, com.google.android.gms.games.a.e>
            d = null;

    /**
     * e_3 is the only StatusChecker, and it is always used together with f.
     */
    private static com.google.android.gms.games.internal.StatusChecker e_3 = null;

    private static com.google.android.gms.common.internal.aa.a<com.google.android.gms.games.a.j.d, com.google.android.gms.games.a.k>
            f = null;

    private static com.google.android.gms.common.internal.aa.a<com.google.android.gms.games.a.j.c, a> g =
            null;

    // Static initialization, timed by SafeDK
    static {
        Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/n;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/n;-><clinit>()V");
        safedk_n_clinit_bf895a78f0397aaf53c6a916ece3918e();
        instance.stopMeasure("Lcom/google/android/gms/games/n;-><clinit>()V");
    }

    n(@NonNull Activity activity, @NonNull e.a options) {
        super(activity, options);
    }

    n(@NonNull Context context, @NonNull e.a options) {
        super(context, options);
    }

    /**
     * Each static field is assigned exactly once here; until this runs from the static block they
     * are all null.
     */
    static void safedk_n_clinit_bf895a78f0397aaf53c6a916ece3918e() {
        a = new ak();
        b = new al();
        c = new am();
        d = new ab();
        e_3 = new StatusSuccessOr5Checker();
        f = new ad();
        g = new ae();
    }

    public Task<Intent> a() {
        return doRead(new aa(this));
    }

    /**
     * The 1 to 25 range of pageSize comes only from the annotation; this method does no runtime
     * check and forwards all three values, with g, to internal.m.c.
     */
    public Task<b<a>> a(
            @NonNull com.google.android.gms.games.a.f metadata,
            @IntRange(from = 1, to = 25) int pageSize,
            int pageDirection) {
        return com.google.android.gms.games.internal.m.c(
                e.k.a(asGoogleApiClient(), metadata, pageSize, pageDirection), g);
    }

    /**
     * The three Intent overloads differ only in how many arguments the call object captures before
     * it is passed to doRead.
     */
    public Task<Intent> a(@NonNull String metadata) {
        return doRead(new af(this, metadata));
    }

    public Task<Intent> a(@NonNull String metadata,
            int option) {
        return doRead(new ag(this, metadata, option));
    }

    public Task<Intent> a(@NonNull String metadata,
            int option, int secondOption) {
        return doRead(new ah(this, metadata, option, secondOption));
    }

    public Task<b<a>> a(
            @NonNull String metadata,
            int option,
            int secondOption,
            @IntRange(from = 1, to = 25) int maxCacheUris) {
        return com.google.android.gms.games.internal.m.c(
                e.k.a(asGoogleApiClient(), metadata, option, secondOption, maxCacheUris), g);
    }

    /**
     * Same as the four-argument overload above, but also forwards flag to e.k.a.
     */
    public Task<b<a>> a(
            @NonNull String metadata,
            int option,
            int secondOption,
            @IntRange(from = 1, to = 25) int maxCacheUris,
            boolean flag) {
        return com.google.android.gms.games.internal.m.c(
                e.k.a(
                        asGoogleApiClient(), metadata, option, secondOption, maxCacheUris, flag
                ), g);
    }

    /**
     * Passes both b and c to the three-argument internal.m.a, whereas a(boolean) passes only field
     * a to internal.m.c.
     */
    public Task<b<com.google.android.gms.games.a.a>>
            a(@NonNull String metadata, boolean createOrUpdate) {
        return com.google.android.gms.games.internal.m.a(
                e.k.a(asGoogleApiClient(), metadata, createOrUpdate), b, c);
    }

    public Task<b<com.google.android.gms.games.a.b>>
            a(boolean extraJoinFields) {
        return com.google.android.gms.games.internal.m.c(
                e.k.a(asGoogleApiClient(), extraJoinFields), a);
    }

    /**
     * Returns nothing, so callers cannot wait on or observe the outcome of this write.
     */
    public void a(@NonNull String snapshotId, long itemId) {
        doWrite(new ai(this, snapshotId, itemId));
    }

    /**
     * Same as above, with a description string also captured.
     */
    public void a(@NonNull String snapshotId,
            long itemId,
            @NonNull String description) {
        doWrite(new aj(this, snapshotId, itemId, description));
    }

    /**
     * The only load that goes through internal.m.b, paired with field d.
     */
    public Task<b<com.google.android.gms.games.a.e>>
            b(@NonNull String metadata, int option, int extraJoinFields) {
        return com.google.android.gms.games.internal.m.b(
                e.k.b(asGoogleApiClient(), metadata, option, extraJoinFields), d);
    }

    /**
     * Counterpart of the matching a overload: it calls e.k.b instead of e.k.a but uses the same
     * field g.
     */
    public Task<b<a>> b(
            @NonNull String metadata,
            int option,
            int secondOption,
            @IntRange(from = 1, to = 25) int maxCacheUris) {
        return com.google.android.gms.games.internal.m.c(
                e.k.b(asGoogleApiClient(), metadata, option, secondOption, maxCacheUris), g);
    }

    public Task<b<a>> b(
            @NonNull String metadata,
            int option,
            int secondOption,
            @IntRange(from = 1, to = 25) int maxCacheUris,
            boolean flag) {
        return com.google.android.gms.games.internal.m.c(
                e.k.b(
                        asGoogleApiClient(), metadata, option, secondOption, maxCacheUris, flag
                ), g);
    }

    /**
     * Returns the games.a.k value directly rather than wrapped in b, built from e.k.b with e_3 and
     * f.
     */
    public Task<com.google.android.gms.games.a.k> b(
            @NonNull String metadata,
            long itemId) {
        return com.google.android.gms.games.internal.m.a(
                e.k.b(asGoogleApiClient(), metadata, itemId), e_3, f);
    }

    /**
     * Same path as the previous overload, with the description also forwarded.
     */
    public Task<com.google.android.gms.games.a.k> b(
            @NonNull String metadata,
            long itemId, @NonNull String description) {
        return com.google.android.gms.games.internal.m.a(
                e.k.b(asGoogleApiClient(), metadata, itemId, description), e_3, f);
    }

    /**
     * Holds two values from a load, of which only the second is required; release frees only the
     * second, so this class never releases the first.
     */
    public static class a implements Releasable {

        private final com.google.android.gms.games.a.a a;
        private final com.google.android.gms.games.a.f b;

        /**
         * Package-private, so only code in this package creates instances; both fields are final
         * and never change after construction.
         */
        a(@Nullable com.google.android.gms.games.a.a metadata,
                @NonNull com.google.android.gms.games.a.f metadata2) {
            this.a = metadata;
            this.b = metadata2;
        }

        @Nullable
        public com.google.android.gms.games.a.a a() {
            return a;
        }

        @NonNull
        public com.google.android.gms.games.a.f b() {
            return b;
        }

        @Override
        public void release() {
            // Guarded so that calling release on an instance whose second value is null does
            // nothing instead of throwing.
            if (b != null) {
                b.release();
            }
        }
    }
}
