/*
 * Builds a JSON object about the app's install state: a first-run flag kept in PrefsStore, plus
 * first-install and last-update times from PackageHelper. The object is passed to
 * AttributionTracker.reportEvent, and then ConnectorManager's block is merged into it. Keys are
 * produced by decodeString at call time. A JSONException is logged, and the partly built object is
 * still reported and returned.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoBuilder {

	/**
	 * Subtracted from every char in decodeString after key is added, so the net shift per char is
	 * key minus this value.
	 */
	private static int xorKey = 116;

    public static JSONObject buildAppInfo(PrefsStore store, AttributionTracker tracker, ConnectorManager connectorManager, PackageHelper pkgHelper, Context context) {
        JSONObject requestDataJson = new JSONObject();

        // if the stored value is missing, store it and treat this as the first run
        boolean firstRun = false;
        // An empty stored value marks the first call; a value is written at once, so later calls
        // find it and keep firstRun false.
        if (TextUtils.isEmpty(store.getValue(decodeString("", 14, 12, false, 216).intern()))) {
            firstRun = true;
            store.put(decodeString("", 14, 12, false, 216).intern(), decodeString("", 5, 1, true, 220).intern());
        }

        long installTime = pkgHelper.getFirstInstallTime(context.getPackageName());
        long updateTime = pkgHelper.getLastUpdateTime(context.getPackageName());

        try {


            // Times of zero or below are left out rather than sent.
            if (installTime > 0) {
                requestDataJson.put(decodeString("", 3, 2, true, 223).intern(), installTime);
            }

            if (updateTime > 0) {
                requestDataJson.put(decodeString("", 3, 1, true, 229).intern(), updateTime);
            }

            if (firstRun) {//we know it's the first run
                requestDataJson.put(decodeString("",  2, 2, false, 224).intern(), true);
            }

            // With org.json, putting null removes the mapping, so this key is dropped from the
            // object here.
            requestDataJson.put(decodeString("",  4, 2, true, 224).intern(), null);

        } catch (JSONException e) {
            LogUtils.LogError(decodeString("", 30, 2, true, 208).intern(), decodeString("", 51, 40, false, 212).intern(), e);
        }
        // At this call the object holds only the install fields; the merge below then writes into
        // that same object.
        tracker.reportEvent(context, requestDataJson);
        JSONObject connectorsBlock = connectorManager.getConnectorsInfo();
        JsonUtils.mergeJson(requestDataJson, connectorsBlock);
        return requestDataJson;
    }

	// Decodes an obfuscated string: shifts each char, rotates by len and optionally reverses.
	private static String decodeString( String input, int pos, int len, boolean reverse, int key ) {
		char[] inputChars = ( input != null ) ? input.toCharArray() : null;
		// Each of the first pos chars gets key added and xorKey subtracted, the array is rotated
		// left by len, then optionally reversed; for example "abcde" with pos 5 and len 2 rotates
		// to "cdeab", and reversing gives "baedc".
		char[] result = new char[pos];
		for ( int i = 0; i < pos; i++ ) {
			result[i] = (char)( inputChars[i] + key );
			result[i] -= xorKey;
		}
		if ( len > 0 ) {
			char[] temp = new char[pos];
			System.arraycopy( result, 0, temp, 0, pos );
			System.arraycopy( temp, 0, result, pos - len, len );
			System.arraycopy( temp, len, result, 0, pos - len );
		}
		if ( reverse ) {
			char[] temp = new char[pos];
			for ( int i = 0; i < pos; i++ ) {
				temp[i] = result[pos - i - 1];
			}
			result = temp;
		}
		return new String( result );
	}

	static void initClinit() {
	}
	static{
		// Logs on class load, then runs initClinit between start and stop timing marks only when
		// the SDK check passes; initClinit has an empty body.
		Logger.d("");
		if (DexBridge.isSDKEnabled("")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("", "");
			initClinit();
			instance.stopMeasure("");
		}
	}

}
