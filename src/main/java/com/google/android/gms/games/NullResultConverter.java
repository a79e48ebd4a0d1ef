/*
 * Ignores its input without casting or inspecting it and returns null for every result, null or
 * not.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

final class NullResultConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(Result result) {
      return null;
   }
}
