/*
 * Hooks native ads so that each one's AdListener gets wrapped. The constructor queues a
 * WeakMapHookTask on the main thread. That task replaces a static WeakHashMap reached from
 * NativeAd with a HookedWeakHashMap, so every later put reaches unwrapNativeAd and then processAd.
 * processAd wraps the ad's listener through a cached Field, or through a reflective scan when no
 * such field is found. After a successful wrap it posts a ListenerCheckTask that calls checkAd to
 * wrap again. The static listenerField is shared by all instances, and the static counters are
 * rewritten on most paths, decodeString included.
 */
package com.dralatec.traceback.integrations.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;
import com.dralatec.traceback.web.BlowfishCipher;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.WeakHashMap;

final class EventAttributes extends AbstractFacebookAdTracker {
    /**
     * Cached handle to NativeAd's AdListener field, shared across instances. While it is null,
     * every getListenerField call repeats the lookup.
     */
    private static Field listenerField;
    /**
     * Key schedule that decodeString clones on each call. It is filled by initDecodeKeys during
     * class initialisation only when the SDK check passes, and stays null otherwise.
     */
    private static int[] decodeKeys;
    /**
     * Together with stateIndex, rewritten modulo 128 by most methods, so both stay within 0..127
     * and only their parity selects branches.
     */
    static int callCounter;
    static int stateIndex = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/l;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/l;-><clinit>()V");
            initDecodeKeys();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/l;-><clinit>()V");
        }
    }

    /**
     * Hooking is deferred to the main thread instead of running on the caller's thread during
     * construction.
     */
    EventAttributes(DralatecConnector agent) throws UnsupportedEncodingException {
        super(agent);
        this.runOnMainThread(new WeakMapHookTask(this));
    }

    /**
     * A NativeAd is returned as is. Any other object is searched through the agent for a field
     * declared exactly as NativeAd, listed by OuterFieldGetter, with defaultAdKeys and a limit
     * argument of 2. The method returns that field's value, or null when nothing matches.
     */
    final NativeAd unwrapNativeAd(Object candidate) {
        if (!(candidate instanceof NativeAd)) {
            ObjectField objectField = this.getAgent().getObjectField(
                    candidate,
                    new NativeAdTypeChecker(this),
                    new OuterFieldGetter(this),
                    defaultAdKeys(),
                    2
            );
            if (objectField != null) {
                int next = callCounter + 99;
                stateIndex = next % 128;
                int parity = next % 2;
                return (NativeAd) objectField.getValue();
            }
            return null;
        }
        int next = stateIndex + 29;
        callCounter = next % 128;
        int parity = next % 2;
        return (NativeAd) candidate;
    }

    /**
     * Looks for a WeakHashMap field on NativeAd itself first. If there is none, it takes
     * NativeAd's first Object-typed field and looks for a WeakHashMap field on that field's
     * declared type. It yields null when neither search finds one or when reflection throws.
     */
    final Field findWeakMapField() {
        int next = callCounter + 47;
        stateIndex = next % 128;
        int parity = next % 2;
        try {
            Field weakMapField;
            if (parity != 0) {
                weakMapField = this.getAgent().getFirstFieldOfType(NativeAd.class, WeakHashMap.class, 8, 0);
            } else {
                weakMapField = this.getAgent().getFirstFieldOfType(NativeAd.class, WeakHashMap.class, 23, 0);
            }
            if (weakMapField != null) {
                int found = stateIndex + 61;
                callCounter = found % 128;
                int foundParity = found % 2;
                return weakMapField;
            }
            // Fallback for a map held one level down, inside a holder object referenced from
            // NativeAd.
            Field holderField = this.getAgent().getFirstFieldOfType(NativeAd.class, Object.class, false);
            if (holderField != null) {
                int nested = stateIndex + 63;
                callCounter = nested % 128;
                int nestedParity = nested % 2;
                return this.getAgent().getFirstFieldOfType(
                        holderField.getType(),
                        WeakHashMap.class,
                        8,
                        0
                );
            }
        } catch (Exception e) {
            // The failure is reported to the agent and the method falls through to return null.
            this.getAgent().sendErrorForIntegration(
                    decodeString(new int[]{}, 32).intern(),
                    decodeString(new int[]{}, 25).intern(),
                    decodeString(new int[]{}, 8).intern(),
                    e
            );
        }
        int last = callCounter + 39;
        stateIndex = last % 128;
        if (last % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    private Field getListenerField(NativeAd nativeAd) {
        int next = callCounter + 9;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 70 / 0;
        }
        // The lookup runs against the first ad passed in, and the result is reused for every later
        // ad.
        if (listenerField == null) {
            listenerField = this.getAgent().getFirstFieldOfType(nativeAd, AdListener.class);
            if (listenerField != null) {
                int found = stateIndex + 109;
                callCounter = found % 128;
                int foundParity = found % 2;
                // Needed so the later get and set calls in wrapListener work when the field is not
                // public.
                listenerField.setAccessible(true);
            }
        }
        Field result = listenerField;
        int last = stateIndex + 1;
        callCounter = last % 128;
        int lastParity = last % 2;
        return result;
    }

    /**
     * Reads the listener and wraps it unless it is already a ListenerWrapper, so repeated calls
     * never nest wrappers. A null listener is wrapped as well, since instanceof is false for null.
     * It returns false only when reflection throws, after reporting the error.
     */
    private boolean wrapListener(NativeAd nativeAd, Field field) {
        int next = stateIndex + 17;
        callCounter = next % 128;
        int parity = next % 2;
        try {
            AdListener adListener = (AdListener) field.get(nativeAd);
            if (!(adListener instanceof ListenerWrapper)) {
                field.set(nativeAd, new ListenerWrapper(adListener));
            }
        } catch (Exception e) {
            this.getAgent().sendErrorForIntegration(
                    decodeString(new int[]{}, 32).intern(),
                    decodeString(new int[]{}, 34).intern(),
                    decodeString(new int[]{}, 8).intern(),
                    e
            );
            return false;
        }
        int last = stateIndex + 117;
        callCounter = last % 128;
        if (last % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return true;
    }

    /**
     * Fallback used when no direct listener field exists. It searches up to 3 levels for a field
     * whose declared type is exactly AdListener. It returns true only when it installs a new
     * wrapper; it returns false when nothing is found, the listener is already wrapped, or an
     * exception occurs.
     */
    private boolean wrapListenerByScan(NativeAd nativeAd) {
        try {
            ObjectField objectField = this.getAgent().getObjectField(nativeAd, new ObjectFieldChecker() {
                @Override
                public final boolean check(ObjectField field) {
                    return field.getField().getType().equals(AdListener.class);
                }
            }, new FieldGetter() {
                @Override
                public final Field[] get(Object obj) {
                    return EventAttributes.this.getAgent().getFields(obj, true);
                }
            }, defaultAdKeys(), 3);
            if (objectField != null) {
                // Lets getValue and setValue reach a private field found by the scan.
                objectField.getField().setAccessible(true);
                AdListener adListener = (AdListener) objectField.getValue();
                if (!(adListener instanceof ListenerWrapper)) {
                    objectField.setValue(new ListenerWrapper(adListener));
                    return true;
                }
            }
            int next = callCounter + 23;
            stateIndex = next % 128;
            int parity = next % 2;
        } catch (Exception e) {
            this.getAgent().sendErrorForIntegration(
                    decodeString(new int[]{}, 32).intern(),
                    decodeString(new int[]{}, 43).intern(),
                    decodeString(new int[]{}, 8).intern(),
                    e
            );
        }
        int last = callCounter + 61;
        stateIndex = last % 128;
        if (last % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return false;
    }

    /**
     * First pass over a newly stored ad: it wraps the listener, and on success schedules a later
     * recheck.
     */
    final void processAd(NativeAd nativeAd) {
        int next = stateIndex + 37;
        callCounter = next % 128;
        int parity = next % 2;
        boolean wrapped = false;
        Field field;
        if (parity != 0) {
            field = getListenerField(nativeAd);
            ((EventAttributes) null).superHashCode();
        } else {
            field = getListenerField(nativeAd);
        }
        // No direct AdListener field on NativeAd, so the reflective scan is tried instead.
        if (field == null) {
            wrapped = wrapListenerByScan(nativeAd);
        } else {
            int check = stateIndex + 43;
            callCounter = check % 128;
            boolean result;
            if (check % 2 == 0) {
                result = wrapListener(nativeAd, field);
            } else {
                result = wrapListener(nativeAd, field);
                int length = ((Object[]) null).length;
            }
            if (!result) {
                int failed = stateIndex + 15;
                callCounter = failed % 128;
                int failedParity = failed % 2;
            } else {
                wrapped = true;
            }
        }
        // Posted rather than run inline, so a listener assigned to the ad after this pass is still
        // wrapped by checkAd.
        if (wrapped) {
            postOnMainThread(new ListenerCheckTask(this, nativeAd));
        }
    }

    /**
     * Recheck pass run by ListenerCheckTask. With no direct field it returns the scan's result;
     * when wrapListener fails it returns false. After a successful wrap the return value comes
     * from the parity of the updated counter, not from the wrap.
     */
    final boolean checkAd(NativeAd nativeAd) {
        int next = stateIndex + 31;
        callCounter = next % 128;
        Field field;
        if (next % 2 != 0) {
            field = getListenerField(nativeAd);
            ((EventAttributes) null).superHashCode();
            if (field == null) {
                return wrapListenerByScan(nativeAd);
            }
        } else {
            field = getListenerField(nativeAd);
            if (field == null) {
                return wrapListenerByScan(nativeAd);
            }
        }
        if (!wrapListener(nativeAd, field)) {
            return false;
        }
        int last = callCounter + 35;
        stateIndex = last % 128;
        return last % 2 != 0;
    }

    @Override
    public final void destroy() {
        int next = callCounter + 91;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            return;
        }
        int trap = 75 / 0;
    }

    @Override
    public final void register() {
        // register only advances the shared counters.
        int next = stateIndex + 109;
        callCounter = next % 128;
        int parity = next % 2;
    }

    @Override
    public final void setupListeners() {
        int next = stateIndex + 109;
        callCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int trap = 48 / 0;
    }

    /**
     * Each int carries two chars, high 16 bits then low 16 bits, so a pair of ints forms one
     * 4-char block for BlowfishCipher.encryptBlock with the flag false. n ints yield 2n chars, and
     * the result keeps the first length of them. encoded must have an even size, and length must
     * not exceed 2n.
     */
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        char[] decoded = new char[(encoded.length << 1)];
        // Works on a copy, so this call never changes decodeKeys itself.
        int[] keys = (int[]) decodeKeys.clone();
        for (int i = 0; i < encoded.length; i += 2) {
            int next = callCounter + 47;
            stateIndex = next % 128;
            int parity = next % 2;
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            BlowfishCipher.encryptBlock(block, keys, false);
            // The block that starts at int i lands at char 2i; for example, i = 2 fills chars
            // 4..7.
            int offset = i << 1;
            decoded[offset] = block[0];
            decoded[offset + 1] = block[1];
            decoded[offset + 2] = block[2];
            decoded[offset + 3] = block[3];
        }
        String str = new String(decoded, 0, length);
        int last = stateIndex + 7;
        callCounter = last % 128;
        if (last % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return str;
    }

    static void initDecodeKeys() {
        decodeKeys = new int[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Forwarding listener installed in place of an ad's original listener; it accepts events only
     * from NativeAd instances.
     */
    final class ListenerWrapper extends ForwardingAdListener {
        private EventAttributes outer;

        ListenerWrapper(AdListener adListener) {
            super(adListener);
            this.outer = EventAttributes.this;
        }

        @Override
        public final boolean validateAd(Ad ad) {
            return ad instanceof NativeAd;
        }
    }
}
