// Stand-in for the SafeDK runtime's reflection helper: reads a field by name, searching the class and its superclasses.
package com.safedk.android.utils;

import java.lang.reflect.Field;

public class Reflection {
    public static Object getFieldValue(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                return field.trySetAccessible() ? field.get(object) : null;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
