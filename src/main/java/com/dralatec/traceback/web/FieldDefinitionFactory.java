package com.dralatec.traceback.web;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.VideoView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Used to find fields according to a {@link com.dralatec.traceback.FieldDefinition} definition.
 */
public final class FieldDefinitionFactory {
    private static int decodeOffset = -442684480;
    private static int decodeShift = 117;
    private static int decodeKey = 705452619;
    private static byte[] decodeData;
	
	private Field onClickListenerField;
    private Field onTouchListenerField;
    private Field listenerInfoField;
    private Field onScrollListenerField;

    private FieldDefinitionImpl fieldDefinition; // reused
    private List<Field> foundFields; // reused
    private FieldFilter filter; // reused
	
    private Rect visibleRect = new Rect();  // reused
	
	static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/al;-><clinit>()V");
        // The decode table is filled only when the SDK is enabled, and that setup is timed.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/al;-><clinit>()V");
            initDecodeData();
            instance.stopMeasure("Lcom/dralatec/traceback/i/al;-><clinit>()V");
        }
    }

    /**
     * A filter that checks for fields and their attributes.
     */
    class FieldFilter {
        private FieldDefinition definition;
        private int skipCount;

        /**
         * Resets the skip budget from the new definition. The definition must not be null.
         */
        public final void setDefinition(FieldDefinition definition) {
            this.definition = definition;
            this.skipCount = definition.getSkipFields();
        }

        public final FieldDefinition getDefinition() {
            return this.definition;
        }

        public boolean matches(Field field) {
            if (definition != null) {
                // Every bit in modifiersToInclude must be present, and any bit in
                // modifiersToExclude rejects the field. With include 0 and exclude 16
                // (Modifier.FINAL), only non-final fields pass.
                if ((field.getModifiers() & definition.getModifiersToInclude())
                        == definition.getModifiersToInclude()) {
                    if ((field.getModifiers() & definition.getModifiersToExclude()) == 0) {
                        // Ignored types are rejected before the type test, so they never use up a
                        // skip.
                        if (definition.getTypesToIgnore().contains(field.getType())) {
                            return false;
                        }
                        boolean typeMatches;
                        if (definition.shouldSearchForExactType()) {
                            // Exact mode compares the declared type only. Otherwise subtypes also
                            // match, so a typeToFind of Object accepts every reference-typed
                            // field.
                            typeMatches = field.getType().equals(definition.getTypeToFind());
                        } else { // supposed to be assignable to type
                            typeMatches = definition.getTypeToFind().isAssignableFrom(field.getType());
                        }
                        if (typeMatches) {
                            // skipCount lives on the filter and is used up across calls, so
                            // matches must be called once per candidate field, in order, after
                            // setDefinition. Example: skipFields 2 passes over the first two
                            // fields of the right type and accepts the third.
                            if (skipCount == 0) {
                                return true;
                            } else {
                                skipCount--;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns a {@link java.lang.String} field which matches the given pattern.
     * 
     * @param clazz   The class to look in.
     * @param pattern a {@link java.lang.String} pattern to match.
     * @return The {@link java.lang.String} value inside the field or null.
     */
    public static String findStringField(Class<?> clazz, String pattern) {
        return findStringField(null, clazz, pattern);
    }

    /**
     * Returns a {@link java.lang.String} field which matches the given pattern.
     *
     * @param instance The instance to look in.
     * @param pattern a {@link java.lang.String} pattern to match.
     * @return The {@link java.lang.String} value inside the field or null.
     */
    public static String findStringField(Object instance, String pattern) {
        // instance must not be null.
        return findStringField(instance, instance.getClass(), pattern);
    }

    private static String findStringField(Object instance, Class<?> clazz, String pattern) {
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (!fields[i].getType().equals(String.class)) {
                continue;
            }
            // Each String field is read in turn. A failed read is swallowed and the scan moves on.
            // With a null instance, only static fields can be read.
            fields[i].setAccessible(true);
            try {
                String value = (String) fields[i].get(instance);
                if (value != null) {
                    // matches() needs the whole value to match, not just a substring. The pattern
                    // is recompiled for every candidate field.
                    if (Pattern.compile(pattern)
                            .matcher(value)
                            .matches()) {
                        return value;
                    }
                }
            } catch (Exception e) { // NOSONAR
            }
        }
        return null;
    }

    /**
     * Returns the first declared field with a type that starts with the given prefix.
     * 
     * @param clazz  The class to look in.
     * @param prefix The prefix to look for in field type names.
     * @return The {@link java.lang.reflect.Field} object which matches the prefix.
     */
    public final Field findFieldByTypePrefix(Class<?> clazz, final String prefix) {
        // This filter never gets a definition, so getFieldsFor sees null and only fields declared
        // on clazz are scanned. The lower-casing makes the prefix test case-insensitive.
        FieldFilter filter = new FieldFilter() {
            @Override
            public final boolean matches(Field field) {
                return field.getType().getName().toLowerCase().startsWith(prefix.toLowerCase());
            }
        };
        synchronized (ReflectionLock.class) {
            if (foundFields == null) {
                foundFields = new ArrayList<Field>();
            }
            foundFields.clear();
            addMatchingFields(clazz, filter, foundFields);
            if (foundFields.isEmpty()) {
                return null;
            } else {
                return foundFields.get(0);
            }
        }
    }

    /**
     * Returns the correspondent field instance if found otherwise null.
     *
     * @param clazz The class to look in
     * @param type The field type to find
     * @param skipFields The number of matches to skip (only fields with the same type matter).
     * @param shouldSearchForSuperclass Whether to search for fields in superclasses as well
     * @param modifiersToInclude modifiers that must be included in the field.
     * @param modifiersToExclude modifiers that must not be included in the field.
     * @return The first Field object which matches the criteria or null.
     */
    public final <T> Field findField(Class<?> clazz, Class<T> type, int skipFields,
                                     boolean searchExactType, int modifiersToInclude, int modifiersToExclude,
                                     boolean shouldSearchForSuperclass, int superclassLevelLimit) {
        // fieldDefinition, filter and foundFields are shared by every call, so they are only
        // touched while ReflectionLock is held.
        synchronized (ReflectionLock.class) {
            if (fieldDefinition == null) {
                fieldDefinition = new FieldDefinitionImpl();
            }
            fieldDefinition.initialize(type, skipFields, searchExactType, modifiersToInclude,
                    modifiersToExclude,
                    shouldSearchForSuperclass, superclassLevelLimit);
            return findField(clazz, fieldDefinition);
        }
    }
	
    /**
     * Returns an instance of the field that matches the given definition.
     * 
     * @param clazz The class to look in.
     * @param definition the definition that defines the field needed.
     * @return The {@link java.lang.reflect.Field} object which matches the definition.
     */
    public final Field findField(Class<?> clazz, FieldDefinition definition) {
        synchronized (ReflectionLock.class) {
            if (foundFields == null) {
                foundFields = new ArrayList<Field>();
            }
            foundFields.clear();
            collectFields(clazz, definition, foundFields);
            if (foundFields.isEmpty()) {
                return null;
            } else {
                // Only the first match is returned. The reused list itself must never escape the
                // lock.
                return foundFields.get(0);
            }
        }
    }

    /**
     * Returns all the field instances that match the given definition, if any.
     * 
     * @param clazz The class to look in.
     * @param definition The definition to use when looking in the field.
     * @return The list of {@link java.lang.reflect.Field} objects which match the criteria.
     */
    public final List<Field> findAllFields(Class<?> clazz, FieldDefinition definition) {
        // A fresh list per call, so the caller owns the result.
        ArrayList<Field> list = new ArrayList<Field>();
        collectFields(clazz, definition, list);
        return list;
    }

    private void collectFields(Class<?> clazz, FieldDefinition definition, List<Field> fillList) {
        synchronized (ReflectionLock.class) {
            if (filter == null) {
                filter = new FieldFilter();
            }
            filter.setDefinition(definition);
            addMatchingFields(clazz, filter, fillList);
        }
    }

    /**
     * Returns a new instance of the concrete builder.
     */
    public static FieldDefinitionBuilder builder() {
        return new FieldDefinitionImpl.Builder();
    }
	
    /**
     * Uses the current view coordinates to determine whether the view is currently displayed.
     *
     * @param view the view to be checked.
     * @return true if the view is currently displayed or false otherwise.
     */
    public final boolean isVisibleOnScreen(View view) {
        // getGlobalVisibleRect overwrites the rect. It returns false when the view is fully
        // clipped or off screen.
        view.getHitRect(visibleRect);
        return view.getGlobalVisibleRect(visibleRect);
    }

    public final View.OnClickListener getOnClickListener(View view) {
        try {
            // On API levels above 14 the listener lives in a holder object. Otherwise the field is
            // read from the view itself.
            Object validForClick = getListenerInfo(view);
            Class<?> clazz = View.class;
            if (validForClick != null) {
                clazz = validForClick.getClass();
            } else {
                validForClick = view;
            }

            synchronized (ReflectionLock.class) {
                // The Field is resolved once, from whichever class the first call sees, and reused
                // for every later view.
                if (onClickListenerField == null) {
                    onClickListenerField = clazz.getDeclaredField(decodeString(442684480, (short) 23, (byte) 116, -705452510, -101).intern());
                    onClickListenerField.setAccessible(true);
                }
            }

            return (View.OnClickListener) onClickListenerField.get(validForClick);
        } catch (Exception ex) { // NOSONAR
            return null;
        }
    }

    public final View.OnTouchListener getOnTouchListener(View view) {
        try {
            Object validForTouch = view;
            Class<?> clazz = View.class;
            Object info = getListenerInfo(view);
            if (info != null) {
                validForTouch = info;
                clazz = info.getClass();
            }

            synchronized (ReflectionLock.class) {
                if (onTouchListenerField == null) {
                    onTouchListenerField = clazz.getDeclaredField(decodeString(442684495, (short) -60, (byte) 81, -705452510, -101).intern());
                    onTouchListenerField.setAccessible(true);
                }
            }

            return (View.OnTouchListener) onTouchListenerField.get(validForTouch);
        } catch (Exception ex) { // NOSONAR
            return null;
        }
    }

    private Object getListenerInfo(View view) {
        try {
            // At API 14 and below no holder is looked up and null is returned.
            if (Build.VERSION.SDK_INT > 14) {
                synchronized (ReflectionLock.class) {
                    if (listenerInfoField == null) {
                        listenerInfoField = View.class.getDeclaredField(decodeString(442684510, (short) 119, (byte) -125, -705452510, -104).intern());
                        listenerInfoField.setAccessible(true);
                    }
                }
                return listenerInfoField.get(view);
            }
        } catch (Exception ignore) { // NOSONAR
        }

        return null;
    }

    /**
     * Wraps an existing completion listener of the given instance with a chained listener that
     * also calls the given listener. If no listener is set then nothing happens.
     *
     * @param clazz    the class to look for the field in.
     * @param instance the instance of the player.
     * @param listener the completion listener to add.
     */
    public final void wrapCompletionListener(Class<?> clazz, Object instance, MediaPlayer.OnCompletionListener listener) {
        try {
            // Exact type, declared on clazz only, with final fields (16) skipped because set() is
            // used on the field afterwards.
            Field onCompletionListenerField = findField(clazz, MediaPlayer.OnCompletionListener.class, 0, true, 0, 16, false, 0);
            if (onCompletionListenerField != null) {
                MediaPlayer.OnCompletionListener original = (MediaPlayer.OnCompletionListener) onCompletionListenerField.get(instance);
                // With no listener installed, nothing is added.
                if (original != null) {
                    // An existing chain is left as it is, so repeated calls wrap only once.
                    if (original instanceof ChainedCompletionListener) {
                        return;
                    }
                    ChainedCompletionListener chainedOriginal = new ChainedCompletionListener(original, listener);
                    onCompletionListenerField.set(instance, chainedOriginal);
                }
            }
        } catch (Exception e) { // NOSONAR
			// Failures are logged rather than rethrown, so playback setup goes on without the
			// extra listener.
			LogReporter.logError(decodeString(442684522, (short) 58, (byte) -63, -705452536, -99).intern(), 
					decodeString(442684539, (short) -104, (byte) -21, -705452518, -76).intern(), e, false);
        }
    }

    /**
     * This method wraps an existing prepared listener (if any) with a custom prepared listener that
     * is then responsible for calling the other one. If the listener is not set then nothing happens.
     *
     * @param view the video player to look in.
     * @param target the new {@code PreparedListener} to be called as well.
     */
    public final void wrapPreparedListener(View view, MediaPlayer.OnPreparedListener target) {
        try {
            // The field is looked up on VideoView, so view must be a VideoView or the get() below
            // throws and is logged.
            Field onPreparedField = findField(VideoView.class, new FieldDefinitionImpl.Builder()
                    .setTypeToFind(MediaPlayer.OnPreparedListener.class).build());
            if (onPreparedField != null) {
                MediaPlayer.OnPreparedListener original = (MediaPlayer.OnPreparedListener) onPreparedField.get(view);
                if (original != null) {
                    // An existing chain is left as it is, so repeated calls wrap only once.
                    if (original instanceof ChainedPreparedListener) {
                        return;
                    }
                    ChainedPreparedListener preparedListener = new ChainedPreparedListener(original, target);
                    onPreparedField.set(view, preparedListener);
                }
            }
        } catch (Exception e) { // NOSONAR
			LogReporter.logError(decodeString(442684522, (short) 58, (byte) -63, -705452536, -99).intern(), 
					decodeString(442684579, (short) -29, (byte) -84, -705452518, -78).intern(), e, false);
        }
    }
	
    public final AbsListView.OnScrollListener getScrollListener(AbsListView view) {
        try {
            Field scrollListenerField = getScrollListenerField();
            if (scrollListenerField != null) {
                return (AbsListView.OnScrollListener) scrollListenerField.get(view);
            }
        } catch (Exception ignore) { // NOSONAR
        }

        return null;
    }

    /**
     * Returns null if the lookup fails. After the first success the cached Field is reused.
     */
    public final Field getScrollListenerField() {
        try {
            synchronized (ReflectionLock.class) {
                if (onScrollListenerField == null) {
                    onScrollListenerField = AbsListView.class.getDeclaredField(decodeString(442684617, (short) -99, (byte) -123, -705452510, -100).intern());
                    onScrollListenerField.setAccessible(true);
                }
            }

            return onScrollListenerField;
        } catch (Exception ex) { // NOSONAR
            return null;
        }
    }

    /**
     * Returns an array that contains the fields declared and inherited by
     * {@code clazz}.
     *
     * @param clazz        The class to look in.
     * @param alsoSuperclass Whether to include fields of superclasses as well.
     * @param level        Number of levels to climb up to superclasses.
     * @return All the fields defined by the class and superclasses.
     */
    public static Field[] getFieldsInHierarchy(Class<?> clazz, boolean alsoSuperclass, int level) {
        // A public field declared on clazz is in both arrays, so the result can hold the same
        // Field twice and it can be counted twice against skipFields.
        Field[] fields = concat(clazz.getDeclaredFields(), clazz.getFields());
        if (alsoSuperclass) {
            Class<?> superclass = clazz.getSuperclass();
            int superLevel = 0;
            // level counts superclasses climbed. 0 adds none, 2 adds the parent and grandparent,
            // and a negative level never equals superLevel, so the loop climbs to Object.
            while (superclass != null && superLevel != level) {
                Field[] superFields = concat(superclass.getDeclaredFields(), superclass.getFields());
                fields = concat(fields, superFields);
                superclass = superclass.getSuperclass();
                superLevel++;
            }
        }
        return fields;
    }


    public static Field[] concat(Field[] a, Field[] b) {
        int aLen = a.length;
        int bLen = b.length;
        Field[] c = new Field[aLen + bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    /**
     * Adds all the {@link java.lang.reflect.Field} objects that match the filter
     * to the {@link java.util.List}.
     *
     * @param clazz    The class to look in.
     * @param filter   The filter to use when looking for matches.
     * @param fillList The list to hold the results.
     */
    private static void addMatchingFields(
            Class<?> clazz, FieldFilter filter, List<Field> fillList) {
        Field[] fields = getFieldsFor(clazz, filter.getDefinition());
        for (int i = 0, fieldsLength = fields.length; i < fieldsLength; i += 1) {
            Field field = fields[i];
            if (!filter.matches(field)) {
                continue;
            }
            // Made accessible here so callers can get or set private matches directly.
            field.setAccessible(true);
            fillList.add(field);
        }
    }

    private static Field[] getFieldsFor(Class<?> clazz, FieldDefinition definition) {
        Field[] fields;
        // With a null definition or no superclass search, only the fields declared on clazz itself
        // are scanned.
        if (definition != null && definition.shouldSearchInSuperclass()) {
            fields = getFieldsInHierarchy(clazz, definition.shouldSearchInSuperclass(),
                    definition.getSuperLevelLimit());
        } else {
            fields = clazz.getDeclaredFields();
        }
        return fields;
    }
	
    /**
     * Decodes a string given the order and XOR key.
     */
    private static String decodeString(int offset, short order, byte xor, int keyOffset, int lengthDecrypt) {
        // Builds the string one char at a time: the first char comes from keyOffset plus
        // decodeKey, and each later char adds a delta read from decodeData while walking the index
        // backwards. Callers pass fixed argument sets, so the tuple for a given string must be
        // kept whole.
        StringBuilder sb = new StringBuilder();
        int len = lengthDecrypt + decodeShift;
        // a length of -1 means the length is stored in the data
        boolean lengthEncoded = len == -1;
        if (lengthEncoded) {
            // decodeData is set only by the static block when the SDK is enabled. While it is
            // null, both null branches index a null array and throw NullPointerException, which
            // most callers catch.
            if (decodeData == null) {
                len = (short) (((short[]) null)[decodeOffset + offset] + decodeShift);
            } else {
                len = (byte) (decodeData[decodeOffset + offset] + decodeShift);
            }
        }
        if (len > 0) {
            int idx = offset + len - 2 + decodeOffset + (lengthEncoded ? 1 : 0);
            char c = (char) (keyOffset + decodeKey);
            sb.append(c);
            for (int i = 1; i < len; i++) {
                if (decodeData == null) {
                    c += (short) (((short[]) null)[idx] + order) ^ xor;
                    idx--;
                } else {
                    c += (byte) (decodeData[idx--] + order) ^ xor;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static void initDecodeData() {
        decodeData = new byte[]{98, 108, 102, 110, 94, 103, 82, 126, 101, 119, 114, 70, -118, 84, 127, -104, -30, -108, -36,
                -116, -105, -120, -15, -112, -5, -109, -122, -13, -118, -17, 19, 4, 47, -35, 23, -3, 19, -5, 11, 18,
                39, -27, -110, -122, -3, -118, -88, -23, -1, -116, 3, -88, -83, -28, -6, 4, 5, -121, 3, 78, -124, 74,
                -126, 82, 73, 94, -99, 124, 85, -122, 76, 122, 127, 80, 125, 47, 113, 123, 86, 124, 91, -100,
                92, 105, 81, 81, -122, 127, 72, -128, 33, -63, 86, 10, -83, 80, 126, 83, 78, -66, 120, -62, 122, -54, -61,
                -50, 97, 112, 124, -38, 122, -60, 124, -85, 96, 113, -58, 112, -47, -112, -48, 99, -53, -53, 118, 109,
                -60, 124, 27, 59, -58, 2, 31, -52, 110, -55, -66, -21, -43, -17, -41, -25, -14, -5, -56, -24, -37,
                -37, -19, -8, -61, -3, -54, 0, 0, 0, 0, 0, 0, 0};
    }
}
