// Stand-in for Play Games' StatusChecker: which statuses count as success for a task.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;

public interface StatusChecker {
    boolean isSuccess(Status status);
}
