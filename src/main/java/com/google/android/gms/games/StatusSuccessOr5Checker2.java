/*
 * Same rule as StatusSuccessOr5Checker: a status passes when isSuccess() is true or its code is 5,
 * and any other failing code is rejected.
 */
package com.google.android.gms.games;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.StatusChecker;

final class StatusSuccessOr5Checker2 implements StatusChecker {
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
