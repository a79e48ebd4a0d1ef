/*
 * Discards every input, null or not, without casting or inspecting it, so the converted value is
 * always null.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

final class NullResultConverter2 implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(@Nullable Result result) {
      return null;
   }
}
