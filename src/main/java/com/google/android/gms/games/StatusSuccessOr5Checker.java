/*
 * Accepts a status when isSuccess() is true or its code is 5; for example, a failed status with
 * code 5 passes, while a failed status with any other code is rejected.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.StatusChecker;

final class StatusSuccessOr5Checker implements StatusChecker {
   @Override
   public final boolean isSuccess(@NonNull Status status) {
      boolean accepted;
      if(!status.isSuccess() && status.getStatusCode() != 5) {
         accepted = false;
      } else {
         accepted = true;
      }

      return accepted;
   }
}
