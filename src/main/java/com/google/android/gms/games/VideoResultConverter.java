/*
 * Takes the capture capabilities from a capabilities result and returns null for a null result; a
 * result of any other Result type fails the cast with ClassCastException.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.video.Videos;

final class VideoResultConverter implements PendingResultUtil.ResultConverter {
	@Override
	public final Object convert(Result result) {
		Videos.CaptureCapabilitiesResult capabilitiesResult = (Videos.CaptureCapabilitiesResult) result;
		return capabilitiesResult == null ? null : capabilitiesResult.getCapabilities();
	}
}
