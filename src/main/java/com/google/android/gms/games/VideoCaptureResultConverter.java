/*
 * Takes the capture state from a capture-state result and returns null when the result is null, so
 * a missing result does not raise a NullPointerException.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.video.Videos;

final class VideoCaptureResultConverter implements PendingResultUtil.ResultConverter {
	@Override
	public final Object convert(Result result) {
		Videos.CaptureStateResult stateResult = (Videos.CaptureStateResult) result;
		return stateResult == null ? null : stateResult.getCaptureState();
	}
}
