/*
 * Builds JSON crash reports that blame a throwable on the SDK, app or SafeDK code found in its
 * stack. findSdkFrame walks the cause chain deepest first and classifies each stack element with
 * resolveFrame, which checks the app package, then the SafeDK package, then the SDK class mapping;
 * frames from partial bridge classes are passed over while searching. createReport then combines
 * SafeDK metadata, device fields read by reflection from Build, package info and the chosen frame
 * into one report. Subclasses supply the Context, or the no-arg constructor takes it from the
 * SafeDK singleton.
 */
package com.safedk.android.analytics.reporting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.safedk.android.SafeDK;
import com.safedk.android.utils.DeviceUtils;
import com.safedk.android.utils.SdksMapping;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CrashReportBuilder {

    protected static final String SAFEDK_PACKAGE = "com.safedk";

    /**
     * Marker package given to bridge frames; findSdkFrame compares against it to pass such frames
     * over, so a real SDK package equal to it would be passed over too.
     */
    public final static String PARTIAL_PREFIX = "com.safedk.partial!";


    private static final String ANDROID_VERSION_KEY = "ANDROID_VERSION";
    private static final String APP_VERSION_CODE_KEY = "APP_VERSION_CODE";
    private static final String APP_VERSION_NAME_KEY = "APP_VERSION_NAME";
    private static final String APPLICATION_PACKAGE_KEY = "APPLICATION_PACKAGE";
    private static final String BUILD_KEY = "BUILD";
    private static final String CAUSE_KEY = "CAUSE";
    private static final String INSTALLATION_ID_KEY  = "INSTALLATION_ID";
    private static final String IS_LOW_MEMORY_KEY = "IS_ANDROID_LOW_MEMORY";
    private static final String REPORT_ID_KEY  = "REPORT_ID";
    private static final String SDK_KEY = "SDK";
    private static final String SDK_UID_KEY = "SDK_UID";
    private static final String SDK_VERSION_KEY = "SDK_VERSION";
    private static final String PACKAGE_NAME_KEY = "PACKAGE_NAME";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    private static final String USER_CRASH_DATE_KEY = "USER_CRASH_DATE";


    private static final String PARTIALS_PACKAGE = "com.safedk.android.internal.partials";
    private static final String SPECIAL_PACKAGE = "com.safedk.android.internal.special";

    /**
     * A class gets no SdkFrame when it starts with one of these followed by a dot:
     * java.lang.Thread matches "java", but androidx.core.X does not match "android" because of the
     * dot, hence its own entry.
     */
    private static final Set<String> IGNORED_PACKAGE_PREFIXES = new HashSet<> (Arrays.asList (
            "android",
            "androidx",
            "com.android",
            "dalvik",
            "java",
            "javax",
            "junit.framework",
            "junit.runner",
            "org.apache",
            "org.json",
            "org.w3c",
            "org.xml",
            "org.xmlpull"
    ));

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

    public final static String APPLICATION_TYPE = "application";

    protected Context context = null;

    public CrashReportBuilder (Context context) {
        this.context = context;
    }

    /**
     * Leaves context null when SafeDK has no instance; createReport and resolveFrame both
     * dereference context, so such a builder has no usable context.
     */
    public CrashReportBuilder () {
        if (SafeDK.getInstance() != null) {
            this.context = SafeDK.getInstance().getContext();
        }
    }


    /**
     * Needs a SafeDK instance and a non-null offendingFrame, since both are used without checks,
     * and throws NameNotFoundException if the package manager cannot find the app's own package.
     * INSTALLATION_ID repeats the user id already in the metadata, and each call draws a fresh
     * random REPORT_ID.
     */
    protected JSONObject createReport (Throwable throwable, SdkFrame offendingFrame) throws JSONException, PackageManager.NameNotFoundException {


        JSONObject report = new JSONObject();

        JSONObject metaData = SafeDK.getInstance().getMetadataProvider().getMetadata();
        metaData.put("safedkClientVersion", "3.4.10");
        metaData.put("userId", SafeDK.getInstance().getUserId());
        metaData.put("appUid", SafeDK.getInstance().getAppUid());
        metaData.put("testing", SafeDK.getInstance().isTestMode());
        report.put("metaData", metaData);

        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        report.put(BUILD_KEY, buildDeviceInfo());
        report.put(ANDROID_VERSION_KEY, Build.VERSION.RELEASE);
        report.put(APP_VERSION_CODE_KEY, Integer.toString(pi.versionCode));
        report.put(APP_VERSION_NAME_KEY, pi.versionName);
        report.put(APPLICATION_PACKAGE_KEY, context.getPackageName());
        report.put(PACKAGE_NAME_KEY, context.getPackageName());


        report.put(STACK_TRACE_KEY, stackTraceToString(throwable.getMessage(), throwable));

        report.put(REPORT_ID_KEY, UUID.randomUUID().toString());
        report.put(INSTALLATION_ID_KEY, SafeDK.getInstance().getUserId());
        report.put(USER_CRASH_DATE_KEY, currentTimestamp());

        report.put(SDK_KEY, offendingFrame.getSdkPackage());

        report.put(CAUSE_KEY, describeCause(throwable, offendingFrame));
        report.put(IS_LOW_MEMORY_KEY, DeviceUtils.isLowMemory(context));

        String sdkId = SdksMapping.getSdkUUIDByPackage(offendingFrame.getSdkPackage());
        // Falls back to the package name itself when the mapping has no UUID for it, so the field
        // still identifies the SDK.
        report.put(SDK_UID_KEY, sdkId == null ? offendingFrame.getSdkPackage() : sdkId);


        String sdkVersion = SafeDK.getInstance().getSdkVersion(offendingFrame.getSdkPackage());
        // SDK_VERSION is left out rather than written empty when SafeDK reports no version for the
        // package.
        if (!TextUtils.isEmpty(sdkVersion)) {
            report.put(SDK_VERSION_KEY, sdkVersion);
        }

        return report;

    }

    private JSONObject buildDeviceInfo () {

        JSONObject deviceInfo = new JSONObject();
        // The empty group keeps Build names bare, such as MODEL, while Build.VERSION fields get a
        // prefix, such as VERSION.SDK_INT, so the two sets cannot overwrite each other in one
        // object.
        putStaticFields (Build.class, "", deviceInfo);
        putStaticFields (Build.VERSION.class, "VERSION", deviceInfo);

        return deviceInfo;
    }

    /**
     * Reports the root cause: for a RuntimeException wrapping a NullPointerException it yields
     * "class java.lang.NullPointerException" followed by ": " and the frame's element text, or the
     * class text alone when f is null.
     */
    private String describeCause (Throwable t, SdkFrame f) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t.getClass().toString() + (f != null ? ": " + f.getElement().toString() : "");
    }


    /**
     * Reads only public static fields, via get(null); null values are skipped, array values become
     * JSONArrays, and an exception on one field leaves that field out and moves on to the next.
     */
    private void putStaticFields (Class<?> clazz, String groupName, JSONObject json) {
        Field[] fields = clazz.getFields();
        StringBuilder s = new StringBuilder();
        for (Field field : fields) {
            StringBuilder fieldName = new StringBuilder();
            if (groupName != null && groupName.length() > 0) {
                fieldName.append(groupName).append('.');
            }
            fieldName.append(field.getName());
            try {
                Object value = field.get(null);
                if (value != null) {
                    if (field.getType().isArray()) {
                        json.put(fieldName.toString(), new JSONArray(value));
                    } else {
                        json.put(fieldName.toString(), value);
                    }
                }
            } catch (IllegalArgumentException e) {
                s.append("N/A");
            } catch (IllegalAccessException e) {
                s.append("N/A");
            } catch (JSONException ignore) {
            } catch (Exception ex) {
            }
        }
    }


    /**
     * With an empty message and a null throwable the result is an empty string.
     */
    protected String stackTraceToString(String message, Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter writer = new PrintWriter(sw);

        // The message goes first when non-empty, then the throwable, whose printed trace holds its
        // cause chain.
        if (message != null && !TextUtils.isEmpty(message)) {
            writer.println(message);
        }

        if (throwable != null) {
            throwable.printStackTrace (writer);
        }

        final String stacktrace = sw.toString();
        writer.close();
        return stacktrace;
    }


    /**
     * Recurses into the cause first, so a matching frame in the deepest cause wins over outer
     * throwables. Within one trace, the first element resolving to anything but PARTIAL_PREFIX is
     * returned with its trace index set; if none does, the result is what the last element
     * resolved to, either null or a partial frame.
     */
    public SdkFrame findSdkFrame (Throwable t) {

        if (t == null) {
            return null;
        }

        SdkFrame frame = findSdkFrame (t.getCause());
        if (frame != null) {
            return frame;
        }

        // counts partial-bridge frames seen so far; once one was seen, later SafeDK frames are not treated as partial
        int inPartial = 0;
        StackTraceElement[] elements = t.getStackTrace();

        for (int i = 0; i < elements.length; ++i) {

            StackTraceElement element = elements[i];
            frame = resolveFrame (element, inPartial > 0);

            if (frame != null) {
                if (!frame.getSdkPackage().equals(PARTIAL_PREFIX)) {
                    frame.setFrameIndex(i);

                    return frame;
                } else {
                    ++inPartial;
                }
            }
        }

        return frame;

    }

    /**
     * Passing true means a SafeDK frame is tagged SAFEDK_PACKAGE, never PARTIAL_PREFIX.
     */
    public SdkFrame resolveFrame (StackTraceElement element) {
        return resolveFrame(element, true);
    }

    /**
     * The app's own package is checked first, so an app class is never matched against SafeDK or
     * the SDK mapping. A class matching no known SDK still yields a frame unless it falls under an
     * ignored platform prefix.
     */
    public SdkFrame resolveFrame (StackTraceElement element, boolean inPartial) {

        String className = element.getClassName();

        if (className.startsWith(context.getPackageName())) {
            return new SdkFrame(element);
        } else if (className.startsWith(SAFEDK_PACKAGE)) {
            if (inPartial || !isPartialFrame(element)) {
                return new SdkFrame(element, SAFEDK_PACKAGE);
            } else {
                return new SdkFrame(element, PARTIAL_PREFIX);
            }
        } else {
            String sdkPackage = SdksMapping.getSdkPackageByClass(className);
            if (!TextUtils.isEmpty(sdkPackage)) {
                return new SdkFrame(element, sdkPackage);
            } else {
                return isIgnoredPackage (className) ? null : new SdkFrame (element);
            }
        }
    }


    private boolean isIgnoredPackage(String className) {
        for (String prefix : IGNORED_PACKAGE_PREFIXES) {
            if (className.startsWith (prefix + ".")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Matches the source file name, not the class name, by prefix against every known SDK name.
     */
    private boolean isFromSdkFile(StackTraceElement element) {
        String fileName = element.getFileName();
        for (String sdkName : SdksMapping.getAllSdkNames()) {
            if (fileName.startsWith (sdkName)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Classes in the special package always count as partial; classes in the partials package
     * count only when their source file name starts with a known SDK name.
     */
    private boolean isPartialFrame (StackTraceElement element) {

        String className = element.getClassName();
        if (className.startsWith(SPECIAL_PACKAGE)) {
            return true;
        }

        return (className.startsWith(PARTIALS_PACKAGE) && isFromSdkFile (element));
    }


    private String currentTimestamp() {
        // Built per call because SimpleDateFormat keeps mutable state and is not meant for
        // concurrent use.
        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        return sdf.format(System.currentTimeMillis());
    }

}
