/*
 * Converts a capture-availability result to its isAvailable flag, boxed as a Boolean; unlike the
 * other converters here, a null result gives false, not null.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.video.Videos;

final class VideoCaptureStateConverter implements PendingResultUtil.ResultConverter {
   @Override
   public final Object convert(Result result) {
      Videos.CaptureAvailableResult captureState = (Videos.CaptureAvailableResult)result;
      return captureState == null ? false : captureState.isAvailable();
   }
}
