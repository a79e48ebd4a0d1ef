/*
 * Connects the Fyber SDK to the agent's connector contract. initialize passes three decoded
 * strings to loadWebViewJs and registers a FyberAdListener, and the getters report connector and
 * version metadata. Every string except the SDK version comes from decodeString, which reads
 * decodeTable, set up by the static initializer only when DexBridge reports the SDK enabled.
 * Methods step the shared static counters currentState and nextState, so which branch a call takes
 * depends on the calls made before it.
 */
package com.dralatec.traceback.integrations.fyber;

import android.content.Context;

import com.fyber.Fyber;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;

class FyberConnector extends DralatecConnector {
	/**
	 * Divisor used to split each character into a quotient and a remainder in decodeString's
	 * substitution branch; '\t' is 9.
	 */
	private static char decodeKey = '\t';
	private static char[] decodeTable;
	
	
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/fyber/b;-><clinit>()V");
        // When DexBridge reports the SDK disabled, initDecodeTable is skipped and decodeTable
        // stays null; when enabled, the setup is timed between startMeasure and stopMeasure using
        // the same signature key.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/fyber/b;-><clinit>()V");
            initDecodeTable();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/fyber/b;-><clinit>()V");
        }
    }
	
	// Counters stepped by the obfuscated control flow
	private static int currentState = 1;
	private static int nextState;

    FyberConnector(Context context, IAgent agent) {
        super(context, agent);
    }

    @Override
    public void initialize() throws UnsupportedEncodingException {
        this.loadWebViewJs(decodeString("", 2556, (byte) 46).intern(),
                decodeString("", 14, (byte) 111).intern(),
                decodeString("", 3, (byte) 75).intern());
        this.addAdListener(new FyberAdListener(this));
        // Each call reads nextState, so successive calls depend on earlier state; with nextState
        // at 0 this yields 37, which is odd, and the method returns.
        currentState = (nextState + 37) % 128;
		if ((currentState % 2 == 0 ? 'Y' : ')') == ')') {
			return;
		}
		((FyberConnector) null).hashCode();
    }

    @Override
    public String getConnectorName() {
    	// The parity of nextState picks both the decode length and the key: odd gives length 2 and
    	// key 33, even gives length 5 and key 102; starting from currentState 1, nextState becomes
    	// 14, so 5 and 102 are used.
    	nextState = (currentState + 13) % 128;
		return decodeString("", (nextState % 2 != 0 ? 2 : 5), (byte) (nextState % 2 != 0 ? 33 : 102)).intern();
    }

    @Override
    public String getConnectorDisplayName() {
        String str;
        currentState = (nextState + 37) % 128;
		// An odd currentState decodes with length 5 and key 2, an even one with length 3 and key
		// 3.
		if ((currentState % 2 == 0 ? false : true)) {
			str = decodeString("", 5, (byte) 2).intern();
		} else {
			str = decodeString("", 3, (byte) 3).intern();
		}
		currentState = (nextState + 11) % 128;
		if ((currentState % 2 == 0 ? '1' : 'K') != '1') {
			return str;
		}
		((FyberConnector) null).hashCode();
		return str;
    }

    @Override
    public String getConnectorVersion() {
        String str;
        nextState = (currentState + 125) % 128;
		int i = (nextState % 2);
		str = decodeString("", 5, (byte) 89).intern();
		currentState = (nextState + 97) % 128;
		if ((currentState % 2 == 0 ? '\'' : 'o') != 'o') {
			int j = 54 / 0;
		}
		return str;
    }

    @Override
    public String getSdkVersion() {
        // The version is read from Fyber, not decoded, through the measured accessor below.
        nextState = (currentState + 9) % 128;
		String str = getFyberReleaseVersion();
		if ((nextState % 2 != 0 ? ':' : '1') == ':') {
			((FyberConnector) null).hashCode();
		}
		return str;
    }

    @Override
    public String getMinAgentVersion() {
        currentState = (nextState + 33) % 128;
		// Odd currentState gives length 5 and key 89, even gives length 4 and key 0.
		return decodeString("", (currentState % 2 != 0 ? 5 : 4), (byte) (currentState % 2 != 0 ? 89 : 0)).intern();
    }

    @Override
    public String getMinSdkVersion() {
        String str;
        currentState = (nextState + 75) % 128;
		int i = (currentState % 2);
		str = decodeString("", 5, (byte) 124).intern();
		currentState = (nextState + 25) % 128;
		if ((currentState % 2 == 0 ? '<' : '(') != '<') {
			return str;
		}
		int j = 19 / 0;
		return str;
    }

    @Override
    public String getMaxSdkVersion() {
        String str;
        currentState = (nextState + 17) % 128;
		int i = (currentState % 2);
		str = decodeString("", 6, (byte) 79).intern();
		nextState = (currentState + 61) % 128;
		int j = (nextState % 2);
		return str;
    }
    
    // Decodes a string pairwise: equal pairs are shifted by key, other pairs are substituted through decodeTable
    private static String decodeString(String rawData, int length, byte key) {
		char[] dataToDecode = null;
		if (rawData != null) {
			currentState = (nextState + 63) % 128;
			if ((currentState % 2 == 0)) {
				dataToDecode = rawData.toCharArray();
				((FyberConnector) null).hashCode();
			} else {
				dataToDecode = rawData.toCharArray();
			}
		}
		char[] charArray = dataToDecode;
		char[] decodeMap = decodeTable;
		char decodeKey = FyberConnector.decodeKey;
		// The result always has exactly length characters, so rawData must supply at least that
		// many.
		char[] decodeValues = new char[length];
		// For an odd length the last character is decoded alone by subtracting key, and length is
		// decremented so the loop sees only whole pairs; with length 5, index 4 is shifted and the
		// loop handles pairs 0-1 and 2-3.
		if (length % 2 != 0) {
			decodeValues[--length] = (char) (charArray[length] - key);
			currentState = (nextState + 63) % 128;
			int i = (currentState % 2);
		}
		if ((length > 1 ? 'b' : 'R') != 'R') {
			for (int i = 0; i < length; i += 2) {
				char c = charArray[i];
				char c1 = charArray[i + 1];
				// A pair of identical characters is not looked up in the table; both are shifted
				// down by key.
				if ((c == c1 ? '\r' : ' ') != ' ') {
					decodeValues[i] = (char) (c - key);
					decodeValues[i + 1] = (char) (c1 - key);
				} else {
					// Otherwise each character is split by decodeKey into a quotient (e1, e3) and
					// a remainder (e2, e4), which together locate it in decodeMap.
					int e1 = IntArithmetic.divide(c, decodeKey);
					int e2 = IntArithmetic.remainder(c, decodeKey);
					int e3 = IntArithmetic.divide(c1, decodeKey);
					int e4 = IntArithmetic.remainder(c1, decodeKey);
					// Same remainder: each quotient is stepped back with previousIndex before
					// recombining.
					if ((e2 == e4 ? 'X' : 'N') != 'N') {
						int e5 = IntArithmetic.multiplyAdd(
								IntArithmetic.previousIndex(e1, decodeKey), e2,
								decodeKey);
						int e6 = IntArithmetic.multiplyAdd(
								IntArithmetic.previousIndex(e3, decodeKey), e4,
								decodeKey);
						decodeValues[i] = decodeMap[e5];
						decodeValues[i + 1] = decodeMap[e6];
					} else if ((e1 == e3 ? 'C' : '^') != '^') {
						currentState = (nextState + 117) % 128;
						int i2 = (currentState % 2);
						int e7 = IntArithmetic.multiplyAdd(e1,
								IntArithmetic.previousIndex(e2, decodeKey),
								decodeKey);
						int e8 = IntArithmetic.multiplyAdd(e3,
								IntArithmetic.previousIndex(e4, decodeKey),
								decodeKey);
						decodeValues[i] = decodeMap[e7];
						decodeValues[i + 1] = decodeMap[e8];
						currentState = (nextState + 85) % 128;
						int i3 = (currentState % 2 == 0 ? 'c' : 'A');
					} else {
						// Neither matches: the two characters exchange remainders, so e9 combines
						// the first quotient with the second remainder and e10 the reverse.
						int e9 = IntArithmetic.multiplyAdd(e1, e4, decodeKey);
						int e10 = IntArithmetic.multiplyAdd(e3, e2, decodeKey);
						decodeValues[i] = decodeMap[e9];
						decodeValues[i + 1] = decodeMap[e10];
					}
				}
			}
		}
		return new String(decodeValues);
	}
    
    /**
     * Called from the static initializer, and only when the SDK is enabled.
     */
    static void initDecodeTable() {
		decodeTable = new char[]{};
	}

    public static String getFyberReleaseVersion() {
        Logger.d("Fyber|SafeDK: SField> Lcom/fyber/Fyber;->RELEASE_VERSION_STRING:Ljava/lang/String;");
        // With the SDK disabled, a placeholder String from DexBridge is returned and Fyber's field
        // is never read.
        if (!DexBridge.isSDKEnabled("com.fyber")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // The field read is timed between startMeasure and stopMeasure, which use the same field
        // signature as their key.
        instance.startMeasure("com.fyber", "Lcom/fyber/Fyber;->RELEASE_VERSION_STRING:Ljava/lang/String;");
        String str = Fyber.RELEASE_VERSION_STRING;
        instance.stopMeasure("Lcom/fyber/Fyber;->RELEASE_VERSION_STRING:Ljava/lang/String;");
        return str;
    }
}
