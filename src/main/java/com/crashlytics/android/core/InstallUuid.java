/*
 * Builds an upper-case 12-4-4-12 hex identifier from the current time, a sequence number, the
 * process id and a SHA-1 of the app install identifier. The constructor fills a 10-byte buffer in
 * fixed slices, hexes it, and joins it with the first 12 characters of the hash. The counter is
 * static, so two instances made in the same millisecond still differ in their sequence bytes. The
 * result goes into a static field, which toString returns.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class InstallUuid {
    /**
     * Shared by every instance and incremented once per constructor call, so the first identifier
     * gets sequence 1.
     */
    private static AtomicLong sequenceCounter = null;
    private static String uuid = null;

    // The counter is only created when SafeDK reports the SDK as enabled.
    static {
        Logger.d("Crashlytics|SafeDK: Execution> Lcom/crashlytics/android/core/f;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.crashlytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/core/f;-><clinit>()V");
            initSequenceCounter();
            instance.stopMeasure("Lcom/crashlytics/android/core/f;-><clinit>()V");
        }
    }

    static void initSequenceCounter() {
        sequenceCounter = new AtomicLong(0L);
    }

    public InstallUuid(IdManager idManager) {
        String id;
        // Slots: bytes 0-3 hold seconds, 4-5 milliseconds, 6-7 the sequence and 8-9 the pid, each
        // big-endian.
        byte[] buffer = new byte[10];
        writeTimestamp(buffer);
        writeSequence(buffer);
        writePid(buffer);
        id = callSha1(callGetAppInstallIdentifier(idManager));
        String bufferHex = callHexify(buffer);
        // At two hex characters per byte, characters 0-12 are the time bytes, 12-16 the sequence
        // (0001 for the first instance) and 16-20 the pid. The last group is 12 characters of the
        // install-id hash.
        uuid = String.format(Locale.US, "%s-%s-%s-%s", new Object[]{bufferHex.substring(0, 12), bufferHex.substring(12, 16), bufferHex.subSequence(16, 20), id.substring(0, 12)}).toUpperCase(Locale.US);
    }

    private void writeTimestamp(byte[] buffer) {
        // Holds milliseconds since the epoch until the division below: 5,250 splits into mills 250
        // and seconds 5.
        long seconds = new Date().getTime();
        long mills = seconds % 1000;
        seconds /= 1000;
        // Only the low 32 bits of the seconds survive the int cast in toIntBytes.
        byte[] secondsBytes = toIntBytes(seconds);
        buffer[0] = secondsBytes[0];
        buffer[1] = secondsBytes[1];
        buffer[2] = secondsBytes[2];
        buffer[3] = secondsBytes[3];
        byte[] millsBytes = toShortBytes(mills);
        buffer[4] = millsBytes[0];
        buffer[5] = millsBytes[1];
    }

    private void writeSequence(byte[] buffer) {
        // The count is cut to 16 bits, so it wraps: 65,536 yields bytes 00 00, the same as a count
        // of zero.
        byte[] sequenceBytes = toShortBytes(sequenceCounter.incrementAndGet());
        buffer[6] = sequenceBytes[0];
        buffer[7] = sequenceBytes[1];
    }

    private void writePid(byte[] buffer) {
        // Process ids above 32,767 keep only their low 16 bits; 70,000 becomes 4,464, bytes 11 70.
        byte[] pidBytes = toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        buffer[8] = pidBytes[0];
        buffer[9] = pidBytes[1];
    }

    /**
     * Writes the low 32 bits of value; ByteBuffer's default order puts the most significant byte
     * first, so 5 gives 00 00 00 05.
     */
    private static byte[] toIntBytes(long value) {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.putInt((int) value);
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.position(0);
        return buf.array();
    }

    /**
     * Keeps the low 16 bits the same way: 250 gives 00 FA.
     */
    private static byte[] toShortBytes(long value) {
        ByteBuffer buf2 = ByteBuffer.allocate(2);
        buf2.putShort((short) ((int) value));
        buf2.order(ByteOrder.BIG_ENDIAN);
        buf2.position(0);
        return buf2.array();
    }

    @Override
    public String toString() {
        // Returns the static uuid, so this shows the value from the most recently constructed
        // instance.
        return uuid;
    }

    // The following calls go through SafeDK's measurement and return an empty string when the SDK is disabled.
    public static String callHexify(byte[] bytes) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/CommonUtils;->hexify([B)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/common/CommonUtils;->hexify([B)Ljava/lang/String;");
        String hex = CommonUtils.hexify(bytes);
        instance.stopMeasure("Lio/fabric/sdk/android/services/common/CommonUtils;->hexify([B)Ljava/lang/String;");
        return hex;
    }

    public static String callSha1(String source) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/CommonUtils;->sha1(Ljava/lang/String;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/common/CommonUtils;->sha1(Ljava/lang/String;)Ljava/lang/String;");
        // Only 12 characters of this hash reach the identifier; the install identifier itself is
        // not placed in it.
        String hash = CommonUtils.sha1(source);
        instance.stopMeasure("Lio/fabric/sdk/android/services/common/CommonUtils;->sha1(Ljava/lang/String;)Ljava/lang/String;");
        return hash;
    }

    public static String callGetAppInstallIdentifier(IdManager idManager) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getAppInstallIdentifier()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/common/IdManager;->getAppInstallIdentifier()Ljava/lang/String;");
        String appInstallIdentifier = idManager.getAppInstallIdentifier();
        instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getAppInstallIdentifier()Ljava/lang/String;");
        return appInstallIdentifier;
    }
}
