package com.dralatec.traceback.web;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecFilesBridge;
import com.safedk.android.internal.partials.DralatecNetworkBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceInfoCollector collects various Information about the device.
 * This information is just collected into JSONObjects.
 * No Events are sent here.
 */
public final class DeviceInfoCollector {

    private static String androidId;

    /**
     * Get the id held in the secure settings of the executed device,
     * or a fallback value when that id is empty.
     * @param context - of the app.
     * @return the android id of this device.
     */
    public static String getAndroidId(Context context) {
        if (DeviceInfoCollector.androidId == null) {
            DeviceInfoCollector.androidId = Settings.Secure.getString(context.getContentResolver(), decodeString('\u0000', 10, 0));
            if (TextUtils.isEmpty(DeviceInfoCollector.androidId)) {
                LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\u0000', 25, 28));
                DeviceInfoCollector.androidId = decodeString('\u0000', 7, 53);
            }
        }
        return DeviceInfoCollector.androidId;
    }

    private static String advertisingId;

    /**
     * Get the advertising ID of this device using the google play services.
     * This will fall back to another id provider if the play services call fails.
     * @param context of the app
     * @return the advertising id of this device, or null if none is available.
     */
    public static String getAdvertisingId(Context context) {
        if (DeviceInfoCollector.advertisingId == null) {
            try {
                DeviceInfoCollector.advertisingId = safedk_AdvertisingIdClient$Info_getId(safedk_AdvertisingIdClient_getAdvertisingIdInfo(context));
            } catch (Error e) {
                advertisingId = getFallbackId(context, e);
            } catch (Exception e) {
                advertisingId = getFallbackId(context, e);
            }
            if (DeviceInfoCollector.advertisingId == null) {
                DeviceInfoCollector.advertisingId = "";
            }
        }
        return (!TextUtils.isEmpty(DeviceInfoCollector.advertisingId)) ? DeviceInfoCollector.advertisingId : null;
    }

    private static String getFallbackId(Context context, Throwable e) {
        LogUtils.LogWarning(decodeString('\u0000', 18, 10), decodeString('\u0000', 56, 60));
        try {
            final IdFallbackProvider provider = IdFallbackProvider.getInstance(context);
            return provider.getId();
        } catch (Exception exc) {
            LogUtils.LogWarning(decodeString('\u0000', 18, 10), decodeString('\ue34f', 58, 116));
            if (LogUtils.logDebug) {
                Log.w(decodeString('\u0000', 18, 10), e);
            }
            return null;
        }
    }

    public static String getDeviceId(Context context)
    {
        String gaId = getAdvertisingId(context);;
        if(gaId == null) gaId = getAndroidId(context);
        return gaId;
    }

    /**
     *
     * @return the release version string of the android os this device's running on.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static JSONObject screenInfo;

    private static JSONObject batteryInfo;

    /**
     *
     * @param data to append the screen info to.
     */
    public static void addScreenInfo(JSONObject data) {
        try {
            data.put(decodeString('\u0000', 4, 174), DeviceInfoCollector.getScreenInfo());
        } catch (JSONException e) {
        }
    }

    private static synchronized JSONObject getScreenInfo() {
        if (DeviceInfoCollector.screenInfo == null) {
            DeviceInfoCollector.screenInfo = new JSONObject();
            try {
                DeviceInfoCollector.screenInfo.put(decodeString('\u627f', 1, 178), -1);
                DeviceInfoCollector.screenInfo.put(decodeString('\u0000', 1, 179), -1);
            } catch (JSONException e) {
            }
        }
        return DeviceInfoCollector.screenInfo;
    }

    /**
     * Updates the screen info returned by getScreenInfo with the activity's display metrics.
     * @param activity that's currently active.
     */
    public static synchronized void updateScreenMetrics(Activity activity) {
        if (activity != null) {
            try {
                JSONObject response = getScreenInfo();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                response.put(decodeString('\u627f', 1, 178), displaymetrics.widthPixels);
                response.put(decodeString('\u0000', 1, 179), displaymetrics.heightPixels);
            } catch (Exception e) {
                LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\u2c03', 25, 180), e);
            }
        }
    }

    /**
     * Appends device last known locations to json object.
     * @param context of the running app.
     * @param data to append to.
     */
    public static void addLocation(Context context, JSONObject data) {
        try {
            LocationManager locationManager = (LocationManager)context.getSystemService(decodeString('\u0000', 8, 205));
            // safety check for permissions.
            if (AppInfoHelper.hasPermission(context, decodeString('\uf157', 39, 213))) {
                Location location = locationManager.getLastKnownLocation(decodeString('\u3cb8', 7, 252));
                if (location != null) {
                    // latitude, longitude, accuracy, altitude, speed and bearing, joined by a separator
                    data.put(decodeString('\u0000', 4, 259), new StringBuilder().append(location.getLatitude()).append(decodeString('\ue350', 1, 294)).append(location.getLongitude()).
                            append(decodeString('\ue350', 1, 294)).append(location.getAccuracy()).append(decodeString('\ue350', 1, 294)).append(location.getAltitude()).
                            append(decodeString('\ue350', 1, 294)).append(location.getSpeed()).append(decodeString('\ue350', 1, 294)).append(location.getBearing()).toString());
                }
            }
        } catch (Exception e) {
            String errorMsg = new StringBuilder().append(decodeString('\u5418', 31, 263)).append(e.getLocalizedMessage()).toString();
            LogUtils.LogError(decodeString('\u0000', 18, 10), errorMsg);
        }
    }

    /**
     * Insert memory info for the context to the data object
     * @param context - of the app.
     * @param data - to append to.
     */
    public static void addMemoryInfo(Context context, JSONObject data) {
        try {
            //total memory
            ActivityManager actManager = (ActivityManager) context.getSystemService(decodeString('\u0000', 8, 295));
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            data.put(decodeString('\u0000', 4, 303), memInfo.availMem / 1048576L);
            data.put(decodeString('\u5728', 4, 307), memInfo.threshold / 1048576L);
            if(memInfo.lowMemory) data.put(decodeString('\u1a54', 4, 311), memInfo.lowMemory);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                data.put(decodeString('\u0000', 4, 315), memInfo.totalMem / 1048576L);
            }
        } catch (Throwable e) {
            String errorMsg = new StringBuilder().append(decodeString('\u24fa', 28, 319)).append(e.getLocalizedMessage()).toString();
            LogUtils.LogError(decodeString('\u0000', 18, 10), errorMsg);
        }
    }

    /**
     * Adds cpu usage and network traffic info to a data jsonObject, with the download speed of the system
     * and, when provided, of a specific application identified by uid.
     * @param data to append to.
     * @param uid - of the process which's values should be added. If this param isn't available, -1 should be provided.
     */
    public static void addNetworkTraffic(JSONObject data, int uid) {
        try {
            long downT = TrafficStats.getTotalRxBytes();
            long downTid = uid != -1 ? TrafficStats.getUidRxBytes(uid) : 0;
            long prevTimestamp = System.currentTimeMillis();
            data.put(decodeString('\u0000', 3, 347), getCpuUsage());
            // the rates are measured over the wait of getCpuUsage, which returns at once when it can't read the stats
            Thread.sleep(Math.max(0, 100 - (System.currentTimeMillis() - prevTimestamp)));
            long nowTimestamp = System.currentTimeMillis();
            if (downT != TrafficStats.UNSUPPORTED) {
                //download bps.
                long downTNow = TrafficStats.getTotalRxBytes();
                int down = Math.round((downTNow - downT) * (1000f / (nowTimestamp - prevTimestamp)));
                data.put(decodeString('\u0000', 4, 350), down);
                data.put(decodeString('\ubdcf', 4, 354), downTNow);
            }
            if (uid != -1 && downTid != TrafficStats.UNSUPPORTED) {
                long downTidNow = TrafficStats.getUidRxBytes(uid);
                int downBps = Math.round((downTidNow - downTid) * (1000f / (nowTimestamp - prevTimestamp)));
                data.put(decodeString('\u0000', 4, 358), downBps);
                data.put(decodeString('\u3a56', 4, 362), downTidNow);
            }
        } catch (Throwable throwable) {
            LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\ubb52', 35, 366), throwable);
        }
    }

    /**
     * Will wait for 100ms to get cpu data
     *
     * Get CPU usage percentage statistics, or returns -1 if not supported
     *
     * @return usage percentage or -1
     */
    private static int getCpuUsage() {
        long before = 0;
        long beforeIdle = 0;
        try {
            RandomAccessFile reader = DralatecFilesBridge.randomAccessFileCtor(
                    decodeString('\u0000', 10, 401), decodeString('\u8f95', 1, 411));

            String line = reader.readLine();
            String[] values = line.split(decodeString('\u9c00', 1, 412));
            beforeIdle = Long.parseLong(values[5]);
            before = Long.parseLong(values[2]) +
                    Long.parseLong(values[3]) +
                    Long.parseLong(values[4]) +
                    Long.parseLong(values[6]) +
                    Long.parseLong(values[7]) +
                    Long.parseLong(values[8]);

            try {
                Thread.sleep(100);
            } catch (Exception ignored) {
            }

            reader.seek(0);
            String after = reader.readLine();
            reader.close();

            String[] valuesAfter = after.split(decodeString('\u9c00', 1, 412));
            long idle = Long.parseLong(valuesAfter[5]);
            long cpu = Long.parseLong(valuesAfter[2]) +
                    Long.parseLong(valuesAfter[3]) +
                    Long.parseLong(valuesAfter[4]) +
                    Long.parseLong(valuesAfter[6]) +
                    Long.parseLong(valuesAfter[7]) +
                    Long.parseLong(valuesAfter[8]);

            return Math.round(((float) (cpu - before)) / ((cpu + idle) - (before + beforeIdle)) * 100);
        } catch (FileNotFoundException ex) {
            return -1;
        } catch (Throwable ex) {
            LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\u0000', 23, 413), ex);
        }
        return -1;
    }

    /**
     * Inserts battery data to the data object
     *
     * @param data object on the target
     */
    public static void addBatteryInfo(JSONObject data) {
        synchronized (TaskRunner.class) {
            if (batteryInfo != null) {
                JsonUtils.mergeJson(data, batteryInfo);
            }
        }
    }

    /**
     *
     * @param context - of the app.
     * @param data - object to merge the data into.
     * @param includeSimInfo - whether to include sim card information or not?
     */
    public static void addTelephonyInfo(Context context, JSONObject data, boolean includeSimInfo) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeString('\u4f50', 12, 436));
            TelephonyManager telyManager = (TelephonyManager) context.getSystemService(decodeString('\u0000', 5, 448));
            // data network info.
            NetworkInfo dataNetworkInfo = DralatecNetworkBridge.connectivityManagerGetNetworkInfo(connectivityManager, ConnectivityManager.TYPE_MOBILE);
            if (dataNetworkInfo != null) {
                data.put(decodeString('\u0000', 4, 453), dataNetworkInfo.getState());
                if (dataNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    data.put(decodeString('\u4fb5', 5, 457), dataNetworkInfo.getType());
                    data.put(decodeString('\u84cb', 4, 462), dataNetworkInfo.getTypeName());
                    data.put(decodeString('\u0000', 5, 466), dataNetworkInfo.getSubtype());
                    data.put(decodeString('\u7421', 4, 471), dataNetworkInfo.getSubtypeName());
                    data.put(decodeString('\u7fa6', 4, 475), telyManager.getNetworkOperator());
                    data.put(decodeString('\u0000', 4, 479), telyManager.getNetworkOperatorName());
                    data.put(decodeString('\uf6d9', 4, 483), telyManager.getNetworkCountryIso());
                    if (includeSimInfo){
                            data.put(decodeString('\u7be2', 4, 487), telyManager.getSimOperator());
                            data.put(decodeString('\u0000', 4, 491), telyManager.getSimOperatorName());
                    }
                }
            }
            if (AppInfoHelper.hasPermission(context, decodeString('\u4cc5', 41, 495)) ||
                    AppInfoHelper.hasPermission(context, decodeString('\uf157', 39, 213))) {
                data.put(decodeString('\u0000', 4, 536), telyManager.getCellLocation());
            }
        } catch (Exception e) {
            LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\u0000', 33, 540), e);
        }
    }

    /**
     * Insert wifi status info into the data json object provided as parameter.
     * @param context - of the app.
     * @param data - object to insert the data into.
     */
    public static void addWifiInfo(Context context, JSONObject data) {
        try {
            if (!AppInfoHelper.hasPermission(context, decodeString('\0', 36, 573))) {
                return;
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(decodeString('\uec53', 4, 609));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            data.put(decodeString('\ue234', 4, 613), wifiInfo.getSupplicantState());
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String value = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(value) && value.length() > 1
                        && value.startsWith(decodeString('\u0000', 1, 722)) && value.endsWith(decodeString('\u0000', 1, 722))) {
                    value = value.substring(1, value.length() - 1);
                }
                data.put(decodeString('\u3ce4', 4, 617), value);
                data.put(decodeString('\u85e5', 4, 621), wifiInfo.getRssi());
                data.put(decodeString('\u0000', 4, 625), wifiInfo.getLinkSpeed());
            }
        } catch (Exception e) {
            LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\u0000', 31, 629), e);
        }
    }

    /**
     * Updates or creates the battery info used by addBatteryInfo
     *
     * @param intent carrying the battery extras.
     */
    public static void updateBatteryInfo(Intent intent) {
        synchronized (TaskRunner.class) {
            batteryInfo = new JSONObject();
            try {
                batteryInfo.put(decodeString('\uc945', 4, 660), safedk_Intent_getIntExtra(intent, decodeString('\u0000', 7, 664), -1));
                int level = safedk_Intent_getIntExtra(intent, decodeString('\u0000', 5, 671), -1);
                int scale = safedk_Intent_getIntExtra(intent, decodeString('\u0000', 5, 676), -1);
                batteryInfo.put(decodeString('\u0000', 4, 681), Math.round((level * 100f) / scale));
            } catch (Exception e) {
                LogUtils.LogDebug(decodeString('\u0000', 18, 10), new StringBuilder().append(decodeString('\u0000', 37, 685)).append(e.getLocalizedMessage()).toString());
            }
        }
    }

    private static String countryCode;

    /**
     * Get's the user's country ISO (using the locale and location)
     * @param context of the app.
     * @return the country code, or an empty string if none was found.
     */
    public static synchronized String getCountryCode2(Context context) {
        if (countryCode == null) {
            // check for the app's locality
            countryCode = context.getResources().getConfiguration().locale.getCountry();
            if (TextUtils.isEmpty(countryCode)) {
                //try the GEO-GPS part
                Location bestLocation = getBestLastKnownLocation(context);
                countryCode = getCountryFromLocation(context, bestLocation);
                if (!TextUtils.isEmpty(countryCode)) {
                    // we've got ourselves a working code!
                    return countryCode;
                } else {
                    countryCode = null;
                    LogUtils.LogWarning(decodeString('\u0000', 18, 10), decodeString('\u0000', 24, 723));
                    return "";
                }
            }
        }
        return countryCode;
    }

    private static String getCountryFromLocation(Context context, Location location){
        String iso = null;
        if (location != null) {
            try {
                Geocoder geoCoder = new Geocoder(context);

                List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    iso = addresses.get(0).getCountryCode();
                }

            } catch (IOException ex) {
                LogUtils.LogError(decodeString('\u0000', 18, 10), decodeString('\u151f', 51, 747), ex);
            }
        }
        return iso;
    }

    private static Location getBestLastKnownLocation(Context context) {
        Location bestLocation = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(decodeString('\u0000', 8, 205));
            List<String> matchingProviders = locationManager.getAllProviders();
            for (Iterator<String> iterator = matchingProviders.iterator(); iterator.hasNext();) {
                String provider = iterator.next();
                Location location = locationManager.getLastKnownLocation(provider);

                if (location != null) {
                    if (bestLocation == null || bestLocation.getTime() < location.getTime()) {
                        // pick best between multiple providers
                        bestLocation = location;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return bestLocation;
    }

    public static String safedk_AdvertisingIdClient$Info_getId(AdvertisingIdClient.Info info) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;->getId()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("",
                "Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;->getId()Ljava/lang/String;");
        String id = info.getId();
        instance.stopMeasure("Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;->getId()Ljava/lang/String;");
        return id;
    }

    public static AdvertisingIdClient.Info safedk_AdvertisingIdClient_getAdvertisingIdInfo(Context context) {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/identifier/AdvertisingIdClient;->getAdvertisingIdInfo(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;");
        if (!DexBridge.isSDKEnabled("")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("",
                "Lcom/google/android/gms/ads/identifier/AdvertisingIdClient;->getAdvertisingIdInfo(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;");
        AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        instance.stopMeasure("Lcom/google/android/gms/ads/identifier/AdvertisingIdClient;->getAdvertisingIdInfo(Landroid/content/Context;)Lcom/google/android/gms/ads/identifier/AdvertisingIdClient$Info;");
        return advertisingIdInfo;
    }

    public static int safedk_Intent_getIntExtra(Intent intent, String name, int defaultValue) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(name, defaultValue);
    }

    private static char[] decodeChars;

    private static long factor = 7401534018789710462L;

    static
    {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ca;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ca;-><clinit>()V");
            safedk_DeviceInfoCollector_clinit();
            instance.stopMeasure("Lcom/dralatec/traceback/i/ca;-><clinit>()V");
        }
    }

    static void safedk_DeviceInfoCollector_clinit() {
        try {
            char[] chars = new char[798];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 798);
            decodeChars = chars;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static String decodeString(char offset, int size, int startIndex) {
        char[] result;
        result = new char[size];
        int index = 0;
        while (!(index>=size)) {
            result[index] = (char) (
                    (
                            (
                                    (index* factor)
                                            ^
                                            decodeChars[startIndex+index]
                            )
                                    ^
                                    offset
                    )
            );
            index = index+1;
        }
        return new String(result);
    }
}
