package com.dralatec.traceback.integrations.facebook;

import android.content.Context;

import com.facebook.ads.internal.settings.AdSdkVersion;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * Connector that plugs Facebook ad handling into the base connector: it registers listeners with
 * the base class and reports names and versions for it.
 */
class FacebookConnector extends com.dralatec.traceback.DralatecConnector {

    FacebookConnector(Context context, IAgent agent) {
        super(context, agent);
    }

    @Override
    public void initialize() throws UnsupportedEncodingException {
        // Three decoded strings are passed to the base class's loadWebViewJs before any listener
        // is registered.
        this.loadWebViewJs(decodeString("").intern(), decodeString("").intern(), decodeString("").intern());

        // Listeners are added in a fixed order: load listener, tracker, event attributes, then the
        // native-ad integration when it applies.
        this.addAdListener(new AdLoadListener(this));
        this.addAdListener(new FacebookAdTracker(this));

        EventAttributes integration2 = new EventAttributes(this);
        this.addAdListener(integration2);

        // The resolver is built from the agent's isProde flag. The native-ad integration is only
        // registered when it reports the classes it needs as resolvable.
        NativeAdClassResolver resolver = NativeAdClassResolver.createResolver(getAgent().isProde());
        if(resolver.checkResolvable()){
            NativeAdIntegration integration = new NativeAdIntegration(this);
            this.addAdListener(integration);
            // Taking the result mod 128 keeps both counters in 0..127. For example, lastIndex 120
            // plus 15 gives 135, which becomes 7.
            int step = lastIndex + 15;
            pendingIndex = step % 128;
        }
        int step = pendingIndex + 27;
        lastIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 75 / 0;
        }
    }

    @Override
    public String getConnectorName() {
        // The counter updates around the decode change only the shared static counters; the
        // returned name is just the decoded string.
        int step = lastIndex + 45;
        pendingIndex = step % 128;
        String name = decodeString("").intern();
        step = lastIndex + 57;
        pendingIndex = step % 128;
        return name;
    }

    @Override
    public String getConnectorDisplayName() {
        int step = lastIndex + 107;
        pendingIndex = step % 128;
        String name = decodeString("").intern();
        step = pendingIndex + 125;
        lastIndex = step % 128;
        return name;
    }

    @Override
    public String getConnectorVersion() {
        int step = lastIndex + 25;
        pendingIndex = step % 128;
        String version = decodeString("").intern();
        step = lastIndex + 73;
        pendingIndex = step % 128;
        return version;
    }

    @Override
    public String getSdkVersion() {
        int step = lastIndex + 5;
        pendingIndex = step % 128;
        String version = null;
        try {
            // Reads the first static String field of AdSdkVersion by reflection. get(null) works
            // only because the field is static.
            Field versionField = getAgent().getFirstFieldOfType(AdSdkVersion.class, String.class);
            version = (String) versionField.get(null);
        } catch (Throwable e) {
            try {
                // If the first lookup throws, the same lookup is tried on the AdSdkVersion class
                // in com.facebook.ads.internal. Its result is returned at once, skipping the later
                // counter update. If that also fails, the method returns null.
                Field versionField = getAgent().getFirstFieldOfType(com.facebook.ads.internal.AdSdkVersion.class, String.class);
                return (String) versionField.get(null);
            } catch (Throwable e2) {
                return null;
            }
        }

        step = lastIndex + 87;
        pendingIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return version;
    }

    @Override
    public String getMinAgentVersion() {
        int step = pendingIndex + 5;
        lastIndex = step % 128;
        String version;
        if (step % 2 != 0) {
            version = decodeString("").intern();
            int length = ((Object[]) null).length;
        } else {
            version = decodeString("").intern();
        }
        return version;
    }

    @Override
    public String getMinSdkVersion() {
        int step = pendingIndex + 45;
        lastIndex = step % 128;
        String version;
        if (step % 2 != 0) {
            version = decodeString("").intern();
            ((FacebookConnector) null).superHashCode();
        } else {
            version = decodeString("").intern();
        }
        return version;
    }

    @Override
    public String getMaxSdkVersion() {
        int step = pendingIndex + 101;
        lastIndex = step % 128;
        String version = decodeString("").intern();
        step = lastIndex + 23;
        pendingIndex = step % 128;
        return version;
    }

    /**
     * XOR mask used by decodeString. The cast to char keeps only the low 16 bits of each XOR
     * result.
     */
    private static long key = -320701692602749426L;
    // Obfuscation state updated by every method of this class.
    private static int lastIndex;
    /**
     * pendingIndex starts at 1 while lastIndex starts at 0. Both are shared by every instance and
     * static method.
     */
    private static int pendingIndex = 1;

    static {
        Logger.d("");
        // safedkClassInit runs only when DexBridge reports the SDK as enabled. Its time is
        // measured between startMeasure and stopMeasure.
        if(DexBridge.isSDKEnabled("")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("", "");
            safedkClassInit();
            stats.stopMeasure("");
        }
    }

    // Decodes an obfuscated string: the first char is the seed, the rest is XOR-encoded.
    private static String decodeString(String encoded)
    {
        Object source = encoded;
        int step = lastIndex + 43;
        pendingIndex = step % 128;
        // A null argument leaves source null. The cast then yields a null array, and chars[0]
        // throws a NullPointerException.
        if (encoded != null) {
            step = pendingIndex + 15;
            lastIndex = step % 128;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;

        // The first char is the seed, not output, so the result is one char shorter than the
        // input.
        char seed = chars[0];
        char[] result = new char[chars.length - 1];

        for (int index = 1; index < chars.length; index++) {
            // Each char is XORed with index times seed and then with key. For example, at index 2
            // with seed 3, the char is XORed with 6 before the key.
            result[index - 1] = (char) (int) (chars[index] ^ index * seed ^ key);
            step = lastIndex + 85;
            pendingIndex = step % 128;
        }

        return new String(result);
    }

    /**
     * Empty body, so the measured static-init interval covers only the call itself.
     */
    static void safedkClassInit() {
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
