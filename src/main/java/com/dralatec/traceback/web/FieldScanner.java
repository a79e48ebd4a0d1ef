package com.dralatec.traceback.web;

import android.app.Activity;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class scans an entire object tree in order to locate a field that matches certain criteria.
 * <p>
 * When an object tree is scanned, all fields are checked and the {@link com.dralatec.traceback.ObjectFieldChecker#check(com.dralatec.traceback.ObjectField)}
 * method is called for every field. When a field is found to satisfy the check method, the search is stopped and the field
 * is returned.
 * <p>
 * When a field is found it is tracked (stored for later and repetitive usage).
 * </p>
 */
public class FieldScanner {
    private Map<ScanKey, FieldTracker> cache;

    private static char[] encodedChars;
    private static long decodeKey = -9171036958940715688L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/an;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats.getInstance().startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/an;-><clinit>()V");
            initEncodedChars();
            StartTimeStats.getInstance().stopMeasure("Lcom/dralatec/traceback/i/an;-><clinit>()V");
        }
    }


    public FieldScanner() {
        cache = new HashMap<>();
    }

    /**
     * This method scans an entire object tree in order to locate a single field that matches certain criteria (the last two
     * parameters). The scan is depth-first.
     * <p>
     * The depth parameter limits the scope of the search.
     * </p>
     * <p>You can also choose to recurse fields inside the packages specified in the packages param, or stop recursing when
     * an inner field is not in a package defined in that same param.</p>
     *
     * @param target      The root object.
     * @param checker     The checker that defines what kind of field we are looking for.
     * @param recurse     Set to true to follow weak references into the objects they hold.
     * @param packages    The list of packages or full paths to classes to recurse. Leave empty to recurse all.
     * @param depth       The depth to which the recursion goes into.
     * @param getter      a class that will get the fields for the scanner to check on
     * @param <T>         The type of the field we are looking for.
     */
    public final <T> ObjectField<T> findField(final Object target, ObjectFieldChecker checker, FieldGetter getter, List<String> packages, int depth, boolean recurse) {
        ObjectField<T> field = null;
        ScanKey key = new ScanKey(target.getClass(), checker.getClass(), getter.getClass(), packages, depth);

        // if the key exist (that means this scan type was performed before) then we can use the cache.
        FieldTracker cachedFieldTracker = cache.get(key);
        if (cachedFieldTracker != null) {
            field = walkFieldPath(target, cachedFieldTracker);

            if (field != null && passesCheck(checker, field)) {
                return field;
            }
            else {
                // something was wrong so we better remove this item from the cache.
                cache.remove(key);
            }
        }

        // calling the private search method to do the actual search
        FieldTracker fieldTracker = new FieldTracker();
        field = searchFields(target, checker, getter, packages, depth, 0, recurse, new HashSet<>(), fieldTracker);

        // if the search found the field then we will save this to the cache.
        if (field != null) {
            cache.put(key, fieldTracker);
        }

        return field;
    }

    /*
        This method is used to return an ObjectField if we already traversed the object tree and found the desired fields
        from a previous call to findField. We use the information gained from previous calls to save time and avoid
        traversing the entire object tree again.
     */
    private <T> ObjectField<T> walkFieldPath(Object target, FieldTracker fieldTracker) {
        Object parent = null;
        Object input = target;

        Field field = null;
        ObjectField<T> objectField = null;

        try {
            for (Field myField : fieldTracker.getFields()) {
                field = myField;
                Object myInput;

                if (!(WeakReference.class.isAssignableFrom(field.getType()))) {
                    myInput = field.get(input);
                }
                else {
                    myInput = ((WeakReference)field.get(input)).get();
                }

                parent = input;
                input = myInput;
            }

            objectField = createEntry(field, parent);
        }
        catch (Exception ex) {
            LogUtils.LogError(decode('\0', 19, 0).intern(), decode('\ubdce', 35, 19).intern(), ex);
            return null;
        }

        return objectField;
    }

    private <T> ObjectField<T> searchFields(final Object target, ObjectFieldChecker checker, FieldGetter getter, List<String> packages, int depth, int levels, boolean recurse, Set<Object> visited, FieldTracker fieldTracker) {
        ObjectField<T> field = null;

        // We define a depth limit for the scan. The scan stops at the depth limit, or null or if we've already visited the object.
        if (levels != depth && target != null && !visited.contains(target)) {
            // If the target is an Activity, skip it, as if it has already been visited.
            if(levels > 0 &&  target instanceof Activity) {
                return null;
            }

            // we add the object to the visited list so we won't scan it again later.
            visited.add(target);

            try {
                Field[] declaredFields = getter.get(target);

                for (int i = 0; i < declaredFields.length; i++) {
                    Field declaredField = declaredFields[i];

                    try {
                        declaredField.setAccessible(true);
                        fieldTracker.track(declaredField);

                        ObjectField<T> entry = createEntry(declaredField, target);

                        if (passesCheck(checker, entry)) {
                            return entry;
                        }

                        if (declaredField.get(target) instanceof WeakReference
                                && ((WeakReference) declaredField.get(target)).get() != null
                                && recurse
                                && matchesPackage(((WeakReference) declaredField.get(target)).get(), packages)) {
                            // follow the weak reference into the object it holds.
                            field = searchFields(((WeakReference) declaredField.get(target)).get(), checker, getter, packages, depth, levels + 1, recurse, visited, fieldTracker);
                        } else if (matchesPackage(declaredField.get(target), packages)) {
                            field = searchFields(declaredField.get(target), checker, getter, packages, depth, levels + 1, recurse, visited, fieldTracker);
                        } else {
                            field = null;
                        }

                        if (field != null) {
                            return field;
                        }

                        // Nothing was found through this field, so drop it from the tracked path
                        fieldTracker.untrack(declaredField);
                    } catch (IllegalAccessException e) {
                        LogUtils.LogError(decode('\0', 19, 0).intern(), decode('\u1fc0', 7, 54).intern() + e.getLocalizedMessage());
                    }
                }
            } catch (Throwable t) {
                LogUtils.LogError(decode('\0', 19, 0).intern(), decode('\0', 25, 61).intern(), t);
            }
        }

        return null;
    }

    private static boolean passesCheck(ObjectFieldChecker checker, ObjectField field) {
        boolean matches;

        try {
            matches = checker.check(field);
        }
        catch (Exception ex) {
            matches = false;
        }

        return matches;
    }


    /**
     * Returns true if the given object field matches the passed in packages.
     *
     * @param field    The field to check.
     * @param packages The list of packages.
     * @return true if the given object field matches the passed in packages.
     */
    private static boolean matchesPackage(final Object field, List<String> packages) {
        if (field != null) {
            // If this list is empty, we are free to do anything so we will go on with the recursion.
            if (packages.isEmpty()) {
                return true;
            }

            for (String packageName : packages) {
                if (packageName.equals("")) {
                    if (field.getClass().getPackage() == null || field.getClass().getPackage().getName().equals("")) {
                        return true;
                    }
                }
                else if (field.getClass().getName().startsWith(packageName)) {
                    return true;
                }
            }

            if (!FieldScanner.class.getName().startsWith(decode('\u444a', 10, 86).intern())) {
                if (FieldScanner.class.getPackage() == null && field.getClass().getPackage() == null) {
                    return true;
                }
                return FieldScanner.class.getPackage() != null && FieldScanner.class.getPackage().equals(field.getClass().getPackage());
            }
        }

        return false;
    }


    final class FieldTracker {
        //Tracked fields, to be used for repetitive search with the same criteria
        private List<Field> fields;

        private FieldTracker() {
            fields = new ArrayList<>();
        }

        final void track(Field field) {
            fields.add(field);
        }

        final void untrack(Field field) {
            fields.remove(field);
        }

        final List<Field> getFields() {
            return fields;
        }

    }

    /**
     * Wraps the parameters of a {@link FieldScanner#findField} call.
     * Used for cache lookups
     */
    final class ScanKey {
        private Class<?> type;
        private Class<? extends ObjectFieldChecker> checkerType;
        private Class<? extends FieldGetter> getterType;
        private List<String> packages;
        private int depth;

        ScanKey(Class<?> type, Class<? extends ObjectFieldChecker> checkerType, Class<? extends FieldGetter> getterType, List<String> packages, int depth) {
            this.type = type;
            this.checkerType = checkerType;
            this.getterType = getterType;
            this.packages = packages;
            this.depth = depth;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ScanKey scanKey = (ScanKey) o;

            if (depth != scanKey.depth) return false;
            if (type != null ? !type.equals(scanKey.type) : scanKey.type != null) return false;
            if (checkerType != null ? !checkerType.equals(scanKey.checkerType) : scanKey.checkerType != null)
                return false;
            if (getterType != null ? !getterType.equals(scanKey.getterType) : scanKey.getterType != null)
                return false;
            return packages != null ? packages.equals(scanKey.packages) : scanKey.packages == null;

        }

        @Override
        public final int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (checkerType != null ? checkerType.hashCode() : 0);
            result = 31 * result + (getterType != null ? getterType.hashCode() : 0);
            result = 31 * result + (packages != null ? packages.hashCode() : 0);
            result = 31 * result + depth;
            return result;
        }
    }

    /**
     * A throw-away {@link ObjectField} implementation that retrieve from
     * a specific field and a specific target.
     *
     * @param <T> the type of the field this object represents.
     */
    final class FieldEntry<T> implements ObjectField<T> {

        private Field field;
        private Object target;

        FieldEntry(Field field, Object target) {
            this.field = field;
            this.target = target;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T getValue() {
            T result = null;

            try {
                result = (T) field.get(target);
            }
            catch (Exception ex) {
                // unreadable value, null is returned
            }

            return result;
        }

        @Override
        public final void setValue(T value) {
            try {
                field.set(target, value);
            }
            catch (Exception ex) {
                // the value is left unchanged
            }
        }

        @Override
        public final Field getField() {
            return field;
        }
    }

    public final <T> ObjectField<T> createEntry(Field field, Object target) {
        return new FieldEntry<T>(field, target);
    }

    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    // Decodes a run of the encoded character table.
    private static String decode(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

}
