// Stand-in for the SafeDK runtime's SDK switch: every SDK is on, and empty values are built by type descriptor.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

public class DexBridge {
    /** Nothing here switches an SDK off. */
    public static boolean isSDKEnabled(String sdkKey) {
        return true;
    }

    /** Takes "sdkKey|methodSig" and starts that measure when the SDK is on. */
    public static boolean startMeasureIfSDKEnabled(String keyAndMethod) {
        int bar = keyAndMethod.indexOf('|');
        String sdkKey = keyAndMethod.substring(0, bar);
        if (!isSDKEnabled(sdkKey)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdkKey, keyAndMethod.substring(bar + 1));
        return true;
    }

    /** An empty value of the type a JVM descriptor such as "Ljava/lang/String;" names. */
    public static Object generateEmptyObject(String descriptor) {
        try {
            Class<?> type = Class.forName(descriptor.substring(1, descriptor.length() - 1).replace('/', '.'));
            if (type == String.class) {
                return "";
            }
            if (type == Boolean.class) {
                return Boolean.FALSE;
            }
            if (type.isEnum()) {
                return type.getEnumConstants()[0];
            }
            if (type.isInterface()) {
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                        (proxy, method, args) -> emptyReturn(method.getReturnType()));
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object emptyReturn(Class<?> type) {
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
