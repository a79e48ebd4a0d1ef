/*
 * Wraps an ad listener so that each ad event is first given metadata, then logged under an event
 * name, then forwarded. Events go to the listener given to setListener, or to a built-in listener
 * that ignores every event while none is set. Subclasses supply describe, whose text fills one
 * metadata key; TaskRunner.getState() fills a second key. Event names and log texts are slices of
 * a static char table, decoded on each call with a per-position key. The static initializer fills
 * the table when the SDK check passes.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IAdListener;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdListenerProxy<K, T> implements IAdListener<K, T> {
    /**
     * Called for every event through addMetadata; its result is stored only when the event data
     * lacks that key.
     */
    protected abstract String describe(T source);

    /**
     * Holds encoded characters for all event and log strings; each string is a slice given by a
     * start index and a length.
     */
    private static char[] stringTable;
    /**
     * Mixed into every decoded char, multiplied by the char's position within its slice.
     */
    private static long stringKey = -1228586331916269459L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/co;-><clinit>()V");
        // Timing and table setup run only when this check passes; otherwise the table stays unset.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/co;-><clinit>()V");
            initStringTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/co;-><clinit>()V");
        }
    }

    /**
     * No-op fallback so each event method can forward without a null check.
     */
    private IAdListener<K,T> defaultListener = new IAdListener<K,T>() {
        @Override
        public void onAdDisplayed(JSONObject metadata, K webView, T info) {

        }

        @Override
        public void onAdDisplayedExtra(JSONObject details, K webView, T source) {

        }

        @Override
        public void onAdClickedFromJs(JSONObject details, K webView, Object source, T info) {

        }

        @Override
        public void onAdClicked(JSONObject details, K webView, Object source, T info) {

        }

        @Override
        public void onAdClosed(JSONObject details, K webView, T owner) {

        }

        @Override
        public void onViewAttached(JSONObject details, K webView, T owner) {

        }

        @Override
        public void onWebChromeClientEvent(JSONObject details, K webView, Object source, T owner) {

        }

        @Override
        public void onCustomEvent(JSONObject details, K webView, T owner) {

        }
    };

    /**
     * Stays null until setListener is called; events go to defaultListener meanwhile.
     */
    private IAdListener<K,T> listener = null;

    public final void setListener(IAdListener<K,T> listener) {
        this.listener = listener;
    }

    @Override
    public void onAdDisplayed(JSONObject metadata, K webView, T info) {
        // addMetadata puts the keys into the same object and returns it, so both the log and the
        // listener see the added keys.
        metadata = addMetadata(metadata, info);
        
        // Each event reads its own contiguous range of the table: this one takes 13 chars from
        // index 0 and the next starts at 13, so the ranges follow one another without overlap.
        logEvent(decryptString((char) 0,13,0).intern(), metadata);
        
        (this.listener != null ? this.listener : this.defaultListener).onAdDisplayed(metadata, webView, info);
    }

    @Override
    public void onAdDisplayedExtra(JSONObject details, K webView, T source) {
        details = addMetadata(details, source);
        
        logEvent(decryptString((char) 0,19,13).intern(), details);
        
        (this.listener != null ? this.listener : this.defaultListener).onAdDisplayedExtra(details, webView, source);
    }

    @Override
    public void onAdClickedFromJs(JSONObject details, K webView, Object source, T info) {
        details = addMetadata(details, info);
        
        logEvent(decryptString((char) 0,11,32).intern(), details);
        
        (this.listener != null ? this.listener : this.defaultListener).onAdClickedFromJs(details, webView, source, info);
    }

    @Override
    public void onAdClicked(JSONObject details, K webView, Object source, T info) {
        details = addMetadata(details, info);
        
        // This slice, and the error text in addMetadata, pass a nonzero extra key, so every char
        // is also XORed with that value.
        logEvent(decryptString((char) 0x46a0,19,43).intern(), details);
        
        (this.listener != null ? this.listener : this.defaultListener).onAdClicked(details, webView, source, info);
    }

    @Override
    public void onAdClosed(JSONObject details, K webView, T owner) {
        details = addMetadata(details, owner);
        
        logEvent(decryptString((char) 0,9,62).intern(), details);
        (this.listener != null ? this.listener : this.defaultListener).onAdClosed(details, webView, owner);
    }

    @Override
    public void onViewAttached(JSONObject details, K webView, T owner) {
        details = addMetadata(details, owner);
        logEvent(decryptString((char) 0,14,71).intern(), details);
        (this.listener != null ? this.listener : this.defaultListener).onViewAttached(details, webView, owner);
    }

    @Override
    public void onWebChromeClientEvent(JSONObject details, K webView, Object source, T owner) {
        details = addMetadata(details, owner);
        logEvent(decryptString((char) 0,10,85).intern(), details);
        (this.listener != null ? this.listener : this.defaultListener).onWebChromeClientEvent(details, webView, source, owner);
    }

    @Override
    public void onCustomEvent(JSONObject details, K webView, T owner) {
        details = addMetadata(details, owner);
        
        logEvent(decryptString((char) 0,13,95).intern(), details);
        
        (this.listener != null ? this.listener : this.defaultListener).onCustomEvent(details, webView, owner);
    }

    
    private void logEvent(String event, JSONObject data) {
        // The tag and separator also come from the table; the message is the runtime subclass
        // name, then the separator, then the event name.
        LogUtils.LogDebug(decryptString((char) 0,21,108).intern(), getClass().getName() + decryptString((char) 0,3,129).intern() + event, data);
    }

    
    private JSONObject addMetadata(JSONObject data, T source) {
        try {
            // Keys already present are kept, so values the caller set win over describe and
            // TaskRunner.
            if (!data.has(StringTable2.decodedString12)) {
                data.put(StringTable2.decodedString12, describe(source));
            }
            if (!data.has(StringTable2.decodedString16)) {
                data.put(StringTable2.decodedString16, TaskRunner.getState());
            }
        } catch (JSONException e) {
            LogUtils.LogError(decryptString((char) 0,21,108).intern(), decryptString((char) 0xd2c8,25,132).intern(), e);
        }
        return data;
    }

    // decodes an entry of the string table
    private static String decryptString(char key, int length, int startIndex) {
        char[] decoded = new char[length];
        for (int index = 0; index < length; index++) {
            // Example: with key 0, the char at position 2 is table[start+2] XOR (2 * stringKey),
            // cut to its low 16 bits; position 0 is the table char XOR key alone.
            char decrypted = (char) (stringTable[startIndex + index] ^ (index * stringKey) ^ key);
            decoded[index] = decrypted;
        }
        return new String(decoded);
    }

    static void initStringTable() {
        // Replaces the whole table; every start index plus length used above has to fit inside the
        // array assigned here.
        stringTable = new char[]{};
    }
}
