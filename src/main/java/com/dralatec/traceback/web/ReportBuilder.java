package com.dralatec.traceback.web;

import android.content.Context;
import android.os.Build;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder {
    private static char[] keyChars;
    private static int sequence;
    private static int sequenceIndex = 1;
    private static long key = -4617286760139455590L;
    private Context context;
    private Record dataSource;
    private PackageHelper packageHelper;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/br;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/br;-><clinit>()V");
            initReportBuilder();
            instance.stopMeasure("Lcom/dralatec/traceback/i/br;-><clinit>()V");
        }
    }

    public ReportBuilder(Context context, Record dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        packageHelper = new PackageHelper(context);
    }

    public JSONObject buildReport(JSONObject data, boolean isBugReport, boolean isCrash, boolean invokeShake) throws UnsupportedEncodingException, JSONException {
        int i = sequence + 89;
        sequenceIndex = i % 128;
        if (i % 2 == 0) {
            // Dereferences null on purpose and throws.
            int length = ((Object[]) null).length;
        }
        if (data == null) {
            data = new JSONObject();
        }
        JSONObject deviceData = JsonUtils.cloneJson(data);

        deviceData.put(decodeString('\u0000', 6, 0).intern(), this.dataSource.getValue());
        if (isCrash) {
            int i1 = sequence + 117;
            sequenceIndex = i1 % 128;
            int i2 = i1 % 2;
            deviceData.put(decodeString('\u0000', 3, 6).intern(), this.dataSource.getLabel());
            deviceData.put(decodeString('\uf668', 2, 9).intern(), this.dataSource.isEnabled());
            deviceData.put(decodeString('\u4094', 2, 11).intern(), (double) Calendar.getInstance().getTimeZone().getRawOffset() / 3600000.0D);
            deviceData.put(decodeString('\u0000', 5, 13).intern(), decodeString('\u0000', 5, 18).intern());
            deviceData.put(decodeString('\u0000', 1, 23).intern(), AppInfoHelper.detectRuntimeName());
            String advertisingId = DeviceInfoCollector.getAdvertisingId(context);
            deviceData.put(decodeString('\u2c95', 3, 24).intern(), advertisingId);
            if (advertisingId == null) {
                deviceData.put(decodeString('\u0000', 3, 27).intern(), DeviceInfoCollector.getAndroidId(context));
            }

            deviceData.put(decodeString('\ud3cd', 5, 30).intern(), AdPrefs.loadStoredValue(context));
            deviceData.put(decodeString('\u339d', 5, 35).intern(), Build.MODEL);
            deviceData.put(decodeString('\u8ead', 12, 40).intern(), Build.MANUFACTURER);
            deviceData.put(decodeString('\uc08b', 8, 52).intern(), decodeString('\u24de', 7, 60).intern());
            deviceData.put(decodeString('\u0000', 3, 67).intern(), DeviceInfoCollector.getOsVersion());
            deviceData.put(decodeString('\ufa27', 2, 70).intern(), DeviceInfoCollector.getCountryCode2(this.context));
            deviceData.put(decodeString('\u2d81', 3, 72).intern(), this.dataSource.getNote());
            AppInfoHelper.collectPackageInfo(this.context, deviceData);
            DeviceInfoCollector.addWifiInfo(this.context, deviceData);
            DeviceInfoCollector.addTelephonyInfo(this.context, deviceData, invokeShake);
            DeviceInfoCollector.addBatteryInfo(deviceData);
            DeviceInfoCollector.addNetworkTraffic(deviceData, this.packageHelper.getOwnUid());
            deviceData.put(decodeString('\u0000', 4, 75).intern(), isBugReport);
            DeviceInfoCollector.addMemoryInfo(this.context, deviceData);
            DeviceInfoCollector.addLocation(this.context, deviceData);
            DeviceInfoCollector.addScreenInfo(deviceData);
        }
        return deviceData;
    }

    public final Record getDataSource() {
        int i = sequence + 45;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        Record ds;

        if (i2 == 0) {
            ds = this.dataSource;
            // Divides by zero on purpose and throws.
            int j = 65 / 0;
        } else {
            ds = this.dataSource;
        }

        int i3 = sequenceIndex + 91;
        sequence = i3 % 128;
        if (i3 % 2 != 0) {
            ((ReportBuilder) null).baseHashCode();
        }
        return ds;
    }

    private static String decodeString(char mask, int length, int xorKeyOff) {
        int i = sequence + 47;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        char[] buffer = new char[length];
        int i3 = 0;

        int i4 = sequenceIndex + 97;
        sequence = i4 % 128;
        int i5 = i4 % 2;
        while( i3 < length) {
            buffer[i3] = (char)((int)(keyChars[xorKeyOff + i3] ^ i3 * key ^ mask));
            ++i3;
        }

        return new String(buffer);
    }

    static void initReportBuilder() {
        keyChars = new char[]{};
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
