// Stand-in for Play Games' PendingResultTasks under its short name: a task that completes on the main looper with the
// converted result when its status counts as success, and fails with an ApiException otherwise; b() and c() wrap the
// value in annotated data.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.aa;
import com.google.android.gms.games.b;
import com.google.android.gms.tasks.k;
import com.google.android.gms.tasks.l;

public final class m {
    private m() {
    }

    public static <R extends Result, T> k<T> a(PendingResult<R> pending, aa.a<? super R, T> converter) {
        return a(pending, Status::isSuccess, converter);
    }

    public static <R extends Result, T> k<T> a(PendingResult<R> pending, StatusChecker checker,
            aa.a<? super R, T> converter) {
        return toTask(pending, checker, converter, null);
    }

    public static <R extends Result, T> k<b<T>> a(PendingResult<R> pending, aa.a<? super R, T> converter,
            u<? super R> releaser) {
        return toTask(pending, Status::isSuccess, result -> new b<>(converter.a(result), false), releaser);
    }

    public static <R extends Result, T> k<b<T>> b(PendingResult<R> pending, aa.a<? super R, T> converter) {
        return toTask(pending, Status::isSuccess, result -> new b<>(converter.a(result), false), null);
    }

    /** For results that hold a buffer: the buffer goes to the caller inside the annotated data. */
    public static <R extends Result, T> k<b<T>> c(PendingResult<R> pending, aa.a<? super R, T> converter) {
        return b(pending, converter);
    }

    private static <R extends Result, T> k<T> toTask(PendingResult<R> pending, StatusChecker checker,
            aa.a<? super R, T> converter, u<? super R> releaser) {
        l<T> source = new l<>();
        pending.setResultCallback(result -> {
            if (checker.isSuccess(result.getStatus())) {
                source.a(converter.a(result));
            } else {
                source.b(ApiExceptionUtil.fromStatus(result.getStatus()));
            }
            if (releaser != null) {
                releaser.a(result);
            }
        });
        return source.getTask();
    }
}
