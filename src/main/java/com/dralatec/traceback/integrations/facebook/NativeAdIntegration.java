/*
 * Hooks native ads by replacing a static WeakHashMap that maps views to weak references, so that
 * each new view registration can be inspected. The constructor hands a FieldHookTask to
 * runOnMainThread; it finds the map field through findListenerMapField and swaps in a
 * ViewTrackingMap that keeps the old entries. Each put on that map schedules a ViewAdRunnable,
 * which searches the referenced object for a NativeAdBase value and calls wrapListener to replace
 * the ad's NativeAdListener field with a NativeAdListenerWrapper. The wrapper forwards
 * onMediaDownloaded to the original listener and accepts only NativeAdBase ads. Exceptions in the
 * reflective steps are caught and reported through sendErrorForIntegration.
 */
package com.dralatec.traceback.integrations.facebook;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

final class NativeAdIntegration extends AbstractFacebookAdTracker {
    /**
     * Subtracted from every shifted char in decode(int, boolean, int, String, int).
     */
    private static int charBase = 127;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/i;-><clinit>()V");
        // initStatics runs only when DexBridge reports the SDK enabled, and the call is timed
        // between startMeasure and stopMeasure.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/i;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/i;-><clinit>()V");
        }
    }

    /**
     * The three lifecycle overrides do no work; hooking starts from the constructor's
     * FieldHookTask.
     */
    @Override
    public final void setupListeners() {
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void register() {
    }

    // Replaces the ad's NativeAdListener with a forwarding wrapper; returns true if a wrapper was installed.
    private boolean wrapListener(NativeAdBase nativeAdBase) {
        try {
            // Matches only a field whose declared type equals NativeAdListener exactly, so a field
            // declared as a subtype or supertype is skipped; candidate fields come from
            // getFields(obj, true).
            ObjectField wrapListenerField = getAgent().getObjectField(nativeAdBase, new ObjectFieldChecker() {
                @Override
                public final boolean check(ObjectField field) {
                    return field.getField().getType().equals(NativeAdListener.class);
                }
            }, new FieldGetter() {
                @Override
                public final Field[] get(Object obj) {
                    return getAgent().getFields(obj, true);
                }
            }, defaultAdKeys(), 4);
            if (wrapListenerField != null) {
                // Made accessible before the ObjectField reads and writes it.
                wrapListenerField.getField().setAccessible(true);
                NativeAdListener nativeAdListener = (NativeAdListener) wrapListenerField.getValue();
                // Returns false when the listener is already a NativeAdListenerWrapper, so an ad
                // is never wrapped twice. A null listener is not an instance, so it is wrapped
                // with a null delegate, which onMediaDownloaded then skips.
                if ((nativeAdListener instanceof NativeAdListenerWrapper ? '.' : '-') != '-') {
                    return false;
                }
                wrapListenerField.setValue(new NativeAdListenerWrapper(nativeAdListener));
                return true;
            }
        } catch (Exception e) {
            // Any reflective failure is reported, and the method falls through to return false.
            getAgent().sendErrorForIntegration(decode(221, true, 29, "", 13).intern(), decode(224, true, 43, "", 24).intern(), decode(226, false, 8, "", 5).intern(), e);
        }
        return false;
    }

    NativeAdIntegration(DralatecConnector traceback) throws UnsupportedEncodingException {
        super(traceback);

        // Runs the hook through runOnMainThread rather than directly in the constructor.
        runOnMainThread(new FieldHookTask(this));
    }

    // Swaps the static view-to-ad map for one that reports every newly registered view.
    private static class FieldHookTask extends SafeRunnable {
        /**
         * Lookup table read by decode; each entry has valueShift subtracted.
         */
        private static char[] alphabet;
        private static int valueShift = 212;
        /**
         * With useBytes true, the bytes branch of decode is taken first and the other two branches
         * are not reached.
         */
        private static boolean useChars = true;
        private static boolean useBytes = true;
        final NativeAdIntegration integration;

        static {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/i$1;-><clinit>()V");
            if (DexBridge.isSDKEnabled("com.dralatec")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/i$1;-><clinit>()V");
                initStatics();
                instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/i$1;-><clinit>()V");
            }
        }

        FieldHookTask(NativeAdIntegration x0) {
            this.integration = x0;
        }

        @Override
        public final void safeRun() throws UnsupportedEncodingException {
            try {
                // A null result leaves the static map unchanged.
                Field field = this.integration.findListenerMapField();

                if (field != null) {
                    field.setAccessible(true);
                    // get(null) and set(null, ...) require a static field. The WeakHashMap copy
                    // constructor carries over the existing entries, so views registered before
                    // the swap stay mapped.
                    WeakHashMap weakHashMap = (WeakHashMap) field.get(null);
                    field.set(null, new ViewTrackingMap(this, weakHashMap));
                }
            } catch (Exception e) {
                // Any failure, including a ClassCastException when the field's value is not a
                // WeakHashMap, is reported instead of thrown.
                this.integration.getAgent().sendErrorForIntegration(decode(null, 127, null, "").intern(), decode(null, 127, null, "").intern(), decode(null, 127, null, "").intern(), e);
            }
        }

        // Decodes an obfuscated string by looking up each source value, in reverse order, in the alphabet table.
        private static String decode(int[] codes, int offset, String chars, String bytes) throws UnsupportedEncodingException {
            // ISO-8859-1 gives one byte per char, so the byte count equals the char count. The
            // bytes are signed, and offset is added before indexing.
            byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = alphabet;
            int shift = valueShift;
            int index = 0;
            if (useBytes) {
                int length = byteData.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    // Reads the source back to front: for length 3, result[0] comes from
                    // byteData[2] and result[2] from byteData[0].
                    result[index] = (char) (table[byteData[length - 1 - index] + offset] - shift);
                }
                return new String(result);
            }
            if (useChars) {
                int length = charData.length;
                char[] result = new char[length];
                while (index < length) {
                    // Unlike the bytes branch, this branch subtracts offset from each source
                    // value.
                    result[index] = (char) (table[charData[length - 1 - index] - offset] - shift);
                    index++;
                }
                return new String(result);
            }
            // Reached only when useBytes and useChars are both false.
            int length = codes.length;
            char[] result = new char[length];
            for (int position = 0; position < length; position++) {
                result[position] = (char) (table[codes[length - 1 - position] - offset] - shift);
            }
            return new String(result);
        }

        static void initStatics() {
            // Called from the static initializer only when the SDK check passes.
            alphabet = new char[]{};
        }
    }

    /**
     * Created by ViewTrackingMap.put for each new registration. It holds the weak reference that
     * was stored as the map value.
     */
    private static class ViewAdRunnable extends SafeRunnable {
        private ViewTrackingMap tracking;
        private WeakReference weakReference;

        ViewAdRunnable(ViewTrackingMap mapWrapper, WeakReference reference) {
            this.tracking = mapWrapper;
            this.weakReference = reference;
        }

        @Override
        public void safeRun() {
            // Does nothing when no reference was given or its referent has already been collected.
            if (this.weakReference != null) {
                Object obj = this.weakReference.get();

                if (obj != null) {
                    NativeAdIntegration integration = this.tracking.task.integration;
                    // NativeAdChecker matches on the field's runtime value, so a field declared as
                    // Object still matches when it holds a NativeAdBase.
                    ObjectField nativeAdField = integration.getAgent().getObjectField(obj, new NativeAdChecker(integration), new ListenerFieldGetter(integration), integration.defaultAdKeys(), 3);
                    NativeAdBase nativeAdBase2;
                    if (!(nativeAdField != null))
                        nativeAdBase2 = null;
                    else
                        nativeAdBase2 = (NativeAdBase) nativeAdField.getValue();

                    if (nativeAdBase2 != null) {
                        // Stops when no wrapper was installed, either because of a failure or
                        // because the listener was already wrapped.
                        if (!(integration.wrapListener(nativeAdBase2)))
                            return;

                        // Schedules a second wrapListener call on the same ad. If the listener is
                        // still the wrapper, that call returns false without change; if the field
                        // was replaced in the meantime, the new listener gets wrapped.
                        integration.postOnMainThread(new WrapListenerRunnable(integration, nativeAdBase2));
                    }
                }
            }
        }
    }

    /**
     * Ignores the boolean that wrapListener returns.
     */
    private static class WrapListenerRunnable extends SafeRunnable {
        private NativeAdIntegration integration;
        private NativeAdBase base;

        WrapListenerRunnable(NativeAdIntegration nativeAdIntegration, NativeAdBase nativeAdBase) {
            this.integration = nativeAdIntegration;
            this.base = nativeAdBase;
        }

        @Override
        public void safeRun() {
            this.integration.wrapListener(this.base);
        }
    }

    final class NativeAdListenerWrapper extends ForwardingAdListener implements NativeAdListener {

        public NativeAdListenerWrapper(AdListener delegate) {
            super(delegate);
        }

        @Override
        public final void onMediaDownloaded(Ad ad) {
            // delegate is inherited from ForwardingAdListener and holds the listener captured by
            // wrapListener.
            AdListener adListener = this.delegate;

            boolean shouldCall = true;

            if (!(adListener != null)) {
                shouldCall = false;
            }

            if (shouldCall) {
                // The cast requires a NativeAdListener delegate; wrapListener always passes the
                // value of a NativeAdListener-typed field.
                callOnMediaDownloaded((NativeAdListener) adListener, ad);
            }
        }

        @Override
        public final boolean validateAd(Ad ad) {
            // Only NativeAdBase instances pass; null gives false.
            return ad instanceof NativeAdBase;
        }
    }

    private static void callOnMediaDownloaded(NativeAdListener listener, Ad ad) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAdListener;->onMediaDownloaded(Lcom/facebook/ads/Ad;)V");
        // When DexBridge reports the SDK disabled, the listener is not called at all; otherwise
        // the call is timed.
        if (!DexBridge.isSDKEnabled("")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("",
                "Lcom/facebook/ads/NativeAdListener;->onMediaDownloaded(Lcom/facebook/ads/Ad;)V");
        listener.onMediaDownloaded(ad);
        instance.stopMeasure("Lcom/facebook/ads/NativeAdListener;->onMediaDownloaded(Lcom/facebook/ads/Ad;)V");
    }

    /**
     * Keys must be View and values WeakReference; put casts both, and any other type throws
     * ClassCastException.
     */
    private static final class ViewTrackingMap extends WeakHashMap {
        final FieldHookTask task;

        ViewTrackingMap(FieldHookTask fieldHookTask, Map map) {
            super(map);
            this.task = fieldHookTask;
        }

        @Override
        public final Object put(Object obj, Object obj2) {
            View view = (View) obj;
            WeakReference weakReference = (WeakReference) obj2;
            // The scan is scheduled before the entry is stored. The runnable carries the same weak
            // reference, so it does not depend on looking the entry up.
            this.task.integration.runOnMainThread(new ViewAdRunnable(this, weakReference));
            // Returns the previous value, or null when the view is new.
            return (WeakReference) super.put(view, weakReference);
        }
    }

    private static final class NativeAdChecker implements ObjectFieldChecker {
        private NativeAdIntegration integration;

        NativeAdChecker(NativeAdIntegration nativeAdIntegration) {
            this.integration = nativeAdIntegration;
        }

        @Override
        public final boolean check(ObjectField objectField) {
            // A null value is rejected before the instanceof test.
            return objectField.getField().getType() != null && objectField.getValue() != null && objectField.getValue() instanceof NativeAdBase;
        }
    }

    private static final class ListenerFieldGetter implements FieldGetter {
        private NativeAdIntegration integration;

        ListenerFieldGetter(NativeAdIntegration nativeAdIntegration) {
            this.integration = nativeAdIntegration;
        }

        @Override
        public final Field[] get(Object viewObject) {
            // Collects fields with the same true flag as the getter used in wrapListener.
            return this.integration.getAgent().getFields(viewObject, true);
        }
    }

    final Field findListenerMapField() {
        Field field;
        try {
            // A null result makes the method return null without the second lookup.
            Field nativeAdField = getAgent().getFirstFieldOfType(NativeAdBase.class, Object.class, false);

            if (nativeAdField != null) {
                // Looks for a WeakHashMap-typed field on the found field's declared type; the
                // arguments 8 and 0 are passed through unchanged.
                field = getAgent().getFirstFieldOfType(nativeAdField.getType(), WeakHashMap.class, 8, 0);

                return field;
            }
        } catch (Exception e) {
            // Reports the failure and returns null, the same as when nothing is found.
            getAgent().sendErrorForIntegration(decode(221, true, 29, "", 13).intern(), decode(224, true, 25, "", 1).intern(), decode(226, false, 8, "", 5).intern(), e);

            return null;
        }
        field = null;
        return field;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result left by rotation, and optionally reverses it.
    private static String decode(int shift, boolean reverse, int length, String source, int rotation) {
        char[] sourceChars = source != null ? source.toCharArray() : null;
        char[] shifted = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char becomes source + shift - charBase, wrapped to 16 bits; with shift 221 and
            // charBase 127, that adds 94.
            shifted[index] = (char) (sourceChars[index] + shift);
            shifted[index] -= charBase;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            // Rotates left by rotation: for five chars abcde and rotation 2, split is 3 and the
            // result is cdeab. Reversing then gives baedc.
            int split = length - rotation;
            System.arraycopy(copy, 0, shifted, split, rotation);
            System.arraycopy(copy, rotation, shifted, 0, split);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = shifted[length - index - 1];
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }

    /**
     * Called from the static initializer when the SDK check passes, and has nothing to set up.
     */
    static void initStatics() {
    }
}
