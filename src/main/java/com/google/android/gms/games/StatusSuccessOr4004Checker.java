/*
 * Accepts a status when isSuccess() is true or its code is 4004; for example, a failed status with
 * code 4004 passes, while a failed status with any other code is rejected.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.StatusChecker;

final class StatusSuccessOr4004Checker implements StatusChecker {
   @Override
   public final boolean isSuccess(@NonNull Status status) {
      boolean accepted;
      if(!status.isSuccess() && status.getStatusCode() != 4004) {
         accepted = false;
      } else {
         accepted = true;
      }

      return accepted;
   }
}
