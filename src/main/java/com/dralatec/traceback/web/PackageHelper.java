/*
 * Wraps the Android package manager to answer questions about installed apps: which names from a
 * given list are installed, install and update times, whether one package is present, and the uid
 * found for a name produced by decodeString. Each public method reaches the package manager
 * through the application context stored at construction. A missing package or a failed lookup
 * becomes an empty list, 0, false, null or -1 instead of an exception. The static counters
 * sequence and sequenceIndex are shared by all instances and stepped by most methods, each step
 * adding a constant and reducing modulo 128.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecPackagemanagerBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PackageHelper {
    /**
     * Holds the application context rather than the caller's, so the helper's lifetime is not tied
     * to an Activity or Service passed in.
     */
    private Context context;
    // Counters stepped on every call; their parity picks between branches.
    private static int sequence;
    /**
     * Subtracted from each character, or used as a shift count, in decodeString.
     */
    private static int xorKey = 154;
    /**
     * Starts at 1 while sequence starts at 0, so the first parity checks depend on which method
     * runs first.
     */
    private static int sequenceIndex = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bo;-><clinit>()V");
        // The timing is recorded only when the SDK is enabled, and initPackageHelper is empty, so
        // this block only logs and measures.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bo;-><clinit>()V");
            initPackageHelper();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bo;-><clinit>()V");
        }
    }

    /**
     * A null context throws NullPointerException here, because getApplicationContext is called on
     * it.
     */
    public PackageHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the names from packages that are installed, in the package manager's listing order.
     * Example: packages [a, b, z] with only a and b installed gives [a, b]. Each installed app is
     * checked once, so a repeated name in packages is not repeated in the result. A failed listing
     * yields an empty result.
     */
    public final List<String> filterInstalledPackages(List<String> packages) {
        List<ApplicationInfo> apps = getInstalledApplications();
        List<String> installedPackages = new ArrayList<>();
        Iterator<ApplicationInfo> iterator = apps.iterator();
        int i = sequence + 63;
        sequenceIndex = i % 128;
        // The remainders computed here and in similar lines are never read; only the counter
        // writes matter.
        int i2 = i % 2;
        while (iterator.hasNext()) {
            int i3 = sequenceIndex + 9;
            sequence = i3 % 128;
            PackageItemInfo applicationInfo;
            if (i3 % 2 == 0) {
                applicationInfo = iterator.next();
                if (!packages.contains(applicationInfo.packageName)) {
                    continue;
                }
            } else {
                applicationInfo = iterator.next();
                boolean contains = packages.contains(applicationInfo.packageName);
                // Dereferences null on purpose and throws.
                int length = ((Object[]) null).length;
                if (!contains) {
                    continue;
                }
            }
            installedPackages.add(applicationInfo.packageName);
            int i4 = sequence + 103;
            sequenceIndex = i4 % 128;
            int i5 = i4 % 2;
        }
        return installedPackages;
    }

    /**
     * Lists installed apps with flags 0. Any Exception is logged and turned into a fresh empty
     * list, so callers can iterate without a null check.
     */
    public final List<ApplicationInfo> getInstalledApplications() {
        int i = sequence + 33;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        List<ApplicationInfo> applications;

        try {
            applications = DralatecPackagemanagerBridge.packageManagerGetInstalledApplications(context.getPackageManager(), 0);
        } catch (Exception e) {
            LogUtils.LogError(decodeString("",21, 7, false, 243).intern(), decodeString("",34, 17, false, 249).intern() + e.getLocalizedMessage());
            return new ArrayList<>();
        }
        int i3 = sequenceIndex + 57;
        sequence = i3 % 128;
        int i4 = i3 % 2;
        return applications;
    }

    /**
     * Returns firstInstallTime in milliseconds since the epoch. Returns 0 for an unknown package
     * or any Throwable, so 0 also means unknown.
     */
    public final long getFirstInstallTime(String packageName) {
        int i = sequenceIndex + 39;
        sequence = i % 128;
        boolean odd = i % 2 != 0;
        long firstInstallTime;

        try {
            firstInstallTime = (!odd ? context.getPackageManager() : context.getPackageManager()).getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Throwable ignored) {
            return 0L;
        }
        int i2 = sequence + 75;
        sequenceIndex = i2 % 128;
        int i3 = i2 % 2;
        return firstInstallTime;
    }

    /**
     * Same as getFirstInstallTime but reads lastUpdateTime; 0 again stands for not found or
     * failed.
     */
    public final long getLastUpdateTime(String packageName) {
        int i = sequence + 41;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        long lastUpdateTime;

        try {
            lastUpdateTime = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Throwable ignored) {
            return 0;
        }
        int i3 = sequenceIndex + 15;
        sequence = i3 % 128;
        int i4 = i3 % 2;
        return lastUpdateTime;
    }

    /**
     * True only when getApplicationInfo2 finds the package.
     */
    public final boolean isInstalled(String packageName) {
        int i = sequenceIndex + 105;
        sequence = i % 128;

        if (i % 2 != 0) {
            ApplicationInfo applicationInfo = getApplicationInfo2(packageName);
            ((PackageHelper) null).baseHashCode();
            if (applicationInfo == null) {
                return false;
            }
        } else if (getApplicationInfo2(packageName) == null) {
            return false;
        }
        int i2 = sequenceIndex + 55;
        sequence = i2 % 128;
        int i3 = i2 % 2;
        return true;
    }

    /**
     * Returns the uid of the package named by the decoded string, or -1 when it is not found;
     * buildReport passes this uid to addNetworkTraffic.
     */
    public final int getOwnUid() {
        ApplicationInfo ai = getApplicationInfo2(decodeString("",19, 18, false, 253).intern());

        if (ai != null) {
            int i = sequence + 101;
            sequenceIndex = i % 128;
            int uid;

            if (i % 2 == 0) {
                uid = ai.uid;
                ((PackageHelper) null).baseHashCode();
            } else {
                uid = ai.uid;
            }
            return uid;
        } else {
            int i2 = sequence + 115;
            sequenceIndex = i2 % 128;

            if (i2 % 2 == 0) {
                ((PackageHelper) null).baseHashCode();
            }

            return -1;
        }
    }

    /**
     * NameNotFoundException is expected for a package that is not installed and is dropped
     * silently; any other Exception is logged. Both paths fall through to return null.
     */
    private ApplicationInfo getApplicationInfo2(String packageName) {
        int i = sequence + 107;
        sequenceIndex = i % 128;
        int i2 = i % 2;

        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Package not installed.
        } catch (Exception e) {
            LogUtils.LogError(decodeString("",21, 7, false, 243).intern(), decodeString("",34, 17, false, 249).intern() + e.getLocalizedMessage());
        }

        int i3 = sequence + 35;
        sequenceIndex = i3 % 128;
        if (i3 % 2 == 0) {
            ((PackageHelper) null).baseHashCode();
        }
        return null;
    }

    /**
     * Builds a string of the given length from encoded by shifting each character, then rotating
     * left by rotation places, then optionally reversing.
     */
    private static String decodeString(String encoded, int length, int rotation, boolean reverse, int offset) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        int index = 0;

        while (index < length) {
            int i = sequence + 37;
            sequenceIndex = i % 128;
            if (i % 2 == 0) {
                decoded[index] = (char) (source[index] * offset);
                decoded[index] = (char) (decoded[index] >> xorKey);
                index += 4;
                continue;
            }
            // Each character becomes the source character plus offset minus xorKey, cut to 16 bits
            // by the char cast.
            decoded[index] = (char) (source[index] + offset);
            decoded[index] = (char) (decoded[index] - xorKey);
            index++;
        }

        if (rotation > 0) {
            int i = sequence + 125;
            sequenceIndex = i % 128;
            int i2 = i % 2;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Rotation example: length 5 and rotation 2 turn "abcde" into "cdeab". The first
            // rotation characters move to the end, and the rest move to the front.
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }

        char[] result;
        // Reversing runs after the rotation, so "cdeab" would come out as "baedc".
        if (reverse) {
            result = new char[length];
            for (int position = 0; position < length; position++) {
                int i = sequenceIndex + 43;
                sequence = i % 128;
                int i2 = i % 2;
                result[position] = decoded[length - position - 1];
            }
        } else {
            result = decoded;
        }

        return new String(result);
    }

    static void initPackageHelper() {}

    /**
     * Returns Object's identity hash, skipping any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
