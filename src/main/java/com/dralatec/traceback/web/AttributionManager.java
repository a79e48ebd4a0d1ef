package com.dralatec.traceback.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributionManager implements ListenerRegistrar {
    private static char[] cipherTable;
    private static long cipherKey = -5186985089974863109L;
    boolean dataSent = false;
    boolean listenerRegistered = false;

    int retryCount = 0;
    StoreHolder reflector = new StoreHolder();

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/s;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/s;-><clinit>()V");
            initCipherTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/s;-><clinit>()V");
        }
    }

    public static void addAppsFlyerUid(Context context, JSONObject object) {
        try {
            object.put(decode('\0', 3, 0).intern(), getAppsFlyerUid(context));
        } catch (JSONException e) {
            LogUtils.LogError(decode('\ub2c1', 25, 3).intern(), decode('\uebaa', 27, 28).intern(), e);
        }
    }

    @Override
    public final void register(Context context, AttributionEventListener eventListener2) {
        new Handler(Looper.getMainLooper()).post(new RegisterListenerRunnable(this, context, eventListener2));
        new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this, context, eventListener2), 5000L);
    }

    void wrapConversionListener(Context context, AttributionEventListener eventListener2) {
        try {
            Field conversionListener = reflector.getPrimary().findField(AppsFlyerLib.getInstance().getClass(), AppsFlyerConversionListener.class, 0, true, 0, 0, false, 0);
            conversionListener.setAccessible(true);
            AppsFlyerConversionListener curListener = (AppsFlyerConversionListener) conversionListener.get(AppsFlyerLib.getInstance());
            // An already wrapped listener is left in place, but still counts as registered.
            if (!(curListener instanceof ConversionListenerWrapper)) {
                AppsFlyerLib.getInstance().registerConversionListener(context, new ConversionListenerWrapper(context, curListener, eventListener2));
            }
            listenerRegistered = true;
        }
        catch (Throwable e) {
            LogReporter.logWithData(decode('\ub2c1', 25, 3).intern(), decode('\0', 28, 224).intern(), decode('\u842d', 9, 82).intern(), e, null);
        }
    }

    void sendAttributionData(Context context, Map params, AttributionEventListener eventListener2) {
        MainThreadRunner.runOnMainThread(new SendDataRunnable(this, eventListener2, params, context));
    }

    // Throws a RuntimeException when no referrer data is available yet, so the caller can retry.
    static Map getReferrerParams(Context context) {
        SharedPreferences storage = context.getSharedPreferences(decode('\u87ad', 14, 91).intern(), 0);
        AppsFlyerProperties appsFlyerProperties = AppsFlyerProperties.getInstance();
        String referrer = appsFlyerProperties.getReferrer(context);
        if (referrer != null && referrer.length() > 0 &&
            referrer.contains(decode('\0', 9, 105).intern())) {
            return parseReferrerParams(context, referrer);
        }
        String serializedReferrer = storage.getString(decode('\0', 13, 114).intern(), null);
        if (serializedReferrer != null && serializedReferrer.length() > 0) {
            return parseJsonParams(serializedReferrer);
        }
        throw new RuntimeException();
    }

    static Map<String, String> parseJsonParams(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!Arrays.asList(new String[] { decode('\0', 8, 216).intern() }).contains(key)) {
                    map.put(key, jsonObject.getString(key)); }
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    static String getAppsFlyerUid(Context context) {
        try {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        }
        catch (Throwable e) {
            LogReporter.logWithData(decode('\ub2c1', 25, 3).intern(), decode('\0', 27, 55).intern(), decode('\u842d', 9, 82).intern(), e, null);
        }
        return null;
    }

    private static Map<String, String> parseReferrerParams(Context context, String referralSource) {
        Map<String, String> params = new LinkedHashMap<>();
        boolean removeRenamedKey = false;
        for (String kv : referralSource.split(decode('\u6ff5', 1, 127).intern())) {
            int index = kv.indexOf(decode('\u8c59', 1, 128).intern());
            String key = (index > 0) ? kv.substring(0, index) : kv;
            if (!params.containsKey(key)) {
                if (key.equals(decode('\ubc90', 1, 129).intern())) {
                    key = decode('\0', 8, 130).intern();
                }
                else if (key.equals(decode('\0', 3, 138).intern())) {
                    key = decode('\uaa6e', 12, 141).intern();
                } else if (key.equals(decode('\0', 6, 153).intern())) {
                    key = decode('\0', 6, 159).intern();
                    removeRenamedKey = true;
                }
                params.put(key, new String());
            }
            params.put(key, (index > 0 && kv.length() > index + 1) ? kv.substring(index + 1) : null);
        }
        try {
            if (!params.containsKey(decode('\u660e', 12, 165).intern())) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                long timestamp = info.firstInstallTime;
                DateFormat format = new SimpleDateFormat(decode('\uabd6', 19, 177).intern());
                params.put(decode('\u660e', 12, 165).intern(), format.format(new Date(timestamp)));
            }
        }
        catch (Exception exception) {}

        if (!params.containsKey(decode('\u0ffd', 9, 196).intern()))
            params.put(decode('\u0ffd', 9, 196).intern(), decode('\0', 11, 205).intern());

        if (removeRenamedKey)
            params.remove(decode('\uaa6e', 12, 141).intern());

        return params;
    }

    // Decodes an obfuscated string from the cipher table.
    static String decode(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (cipherTable[offset + index] ^ index * cipherKey ^ key);
        }
        return new String(chars);
    }

    static void initCipherTable() {
        cipherTable = new char[]{};
    }

    final class ConversionListenerWrapper
            implements AppsFlyerConversionListener {
        private static char[] reverseTable;
        private static int reverseShift = 69;
        private static boolean decodeChars = true;
        private static boolean decodeBytes = true;
        private Context context;

        private AppsFlyerConversionListener wrappedListener;

        private AttributionEventListener callback;

        static {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/s$a;-><clinit>()V");
            if (DexBridge.isSDKEnabled("com.dralatec")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/s$a;-><clinit>()V");
                initReverseTable();
                instance.stopMeasure("Lcom/dralatec/traceback/i/s$a;-><clinit>()V");
            }
        }

        ConversionListenerWrapper(Context context, AppsFlyerConversionListener wrappedListener, AttributionEventListener callback) {
            this.context = context.getApplicationContext();
            this.wrappedListener = wrappedListener;
            this.callback = callback;
        }

        public final void onInstallConversionDataLoaded(Map<String, String> conversionDataMap) {
            try {
                sendAttributionData(context, conversionDataMap, callback);
            }
            catch (Throwable e) {
                LogReporter.logError(decodeReversed(null, null,
                        "",
                        127).intern(),
                        decodeReversed(null, null,
                        "",
                        127).intern(), e, false);
            }
            if (wrappedListener != null) {
                wrappedListener.onInstallConversionDataLoaded(conversionDataMap);
            }
        }

        public final void onInstallConversionFailure(String errorMessage) {
            if (wrappedListener != null) {
                wrappedListener.onInstallConversionFailure(errorMessage);
            }
        }

        public final void onAppOpenAttribution(Map<String, String> attributionData) {
            if (wrappedListener != null) {
                wrappedListener.onAppOpenAttribution(attributionData);
            }
        }

        public final void onAttributionFailure(String errorMessage) {
            if (wrappedListener != null)
                wrappedListener.onAttributionFailure(errorMessage);
        }

        // Decodes an obfuscated string by reading its codes backwards through the table.
        private static String decodeReversed(int[] codes, String charInput, String byteInput, int offset) {
            byte[] bytes = byteInput != null ? byteInput.getBytes(StandardCharsets.ISO_8859_1) : null;
            char[] chars = charInput != null ? charInput.toCharArray() : null;
            char[] table = reverseTable;
            int shift = reverseShift;
            if (!decodeBytes) {
                if (decodeChars) {
                    int length = chars.length;
                    char[] result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            }
            int length = bytes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
            }
            return new String(result);
        }

        static void initReverseTable() {
            reverseTable = new char[]{};
        }
    }
}
