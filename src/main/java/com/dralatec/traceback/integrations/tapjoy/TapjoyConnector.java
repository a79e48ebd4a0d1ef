/*
 * Connects the Tapjoy ad SDK to the Dralatec agent: the constructor hands the context and agent to
 * the base connector, initialize loads three web-view scripts and registers a Tapjoy ad listener,
 * and the getters return the connector's names and version bounds. Most of these strings come from
 * decodeString, which permutes the characters with a static key through CharShuffler and then XORs
 * each one from index 4 onward. The SDK version is instead read from Tapjoy through
 * safedkTapjoyGetVersion. All methods share two static counters, and each update stores a value
 * reduced mod 128.
 */
package com.dralatec.traceback.integrations.tapjoy;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.web.CharShuffler;
import com.tapjoy.Tapjoy;

import java.io.UnsupportedEncodingException;

/**
 * TapJoy-specific implementation of DralatecConnector.
 */

public class TapjoyConnector extends DralatecConnector {

	/**
	 * Key shared by both decoding stages: it drives the CharShuffler permutation and is scaled
	 * into the per-position XOR.
	 */
	private static long			cipherKey 		= 6257853478584580216L;
	private static int 			sequenceOffset 	= 1;
	/**
	 * Starts at 0 by default; like sequenceOffset it only ever receives values in 0..127.
	 */
	private static int 			sequenceIndex;
	static 					{
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/tapjoy/c;-><clinit>()V");
		// Static setup is timed only when DexBridge reports this SDK as enabled; otherwise the
		// block just logs.
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/tapjoy/c;-><clinit>()V");
			safedkStaticInit();
			instance.stopMeasure("Lcom/dralatec/traceback/integrations/tapjoy/c;-><clinit>()V");
		}
	}

	public TapjoyConnector(Context context, IAgent hostAgent){
		super(context,hostAgent);
	}

	@Override
	public void initialize() throws UnsupportedEncodingException {
		loadWebViewJs(
				decodeString("").intern(),
				decodeString("").intern(),
				decodeString("").intern());

		// The listener receives this connector so Tapjoy ad events can reach it.
		addAdListener(new TapjoyAdListener(this));
		int next = sequenceOffset + 93;
		sequenceIndex = next % 128;
		if ((next % 2 != 0 ? 75 : 95) != 95) {
			((TapjoyConnector) null).superHashCode();
		}
	}

	@Override
	public String getConnectorName() {
		// Counter step: with sequenceOffset at 1, next is 78, so sequenceIndex becomes 78.
		int next = sequenceOffset + 77;
		sequenceIndex = next % 128;
		int parity = next % 2;
		String result = decodeString("").intern();
		int after = sequenceOffset + 83;
		sequenceIndex = after % 128;
		int afterParity = after % 2;
		return result;
	}

	@Override
	public String getConnectorDisplayName() {
		int next = sequenceIndex + 57;
		sequenceOffset = next % 128;
		int parity = next % 2;
		String result = decodeString("").intern();
		int after = sequenceIndex + 33;
		sequenceOffset = after % 128;
		if ((after % 2 == 0 ? 81 : 71) != 81) {
			return result;
		}
		int length = ((Object[]) null).length;
		return result;
	}

	@Override
	public String getConnectorVersion() {
		int next = sequenceIndex + 51;
		sequenceOffset = next % 128;
		String indicator;
		if ((next % 2 == 0 ? 97 : 87) != 87) {
			indicator = decodeString("").intern();
			int length = ((Object[]) null).length;
		} else {
			indicator = decodeString("").intern();
		}
		int after = sequenceIndex + 75;
		sequenceOffset = after % 128;
		if ((after % 2 == 0 ? 0 : 1) != 0) {
			return indicator;
		}
		int quotient = 68 / 0;
		return indicator;
	}

	@Override
	public String getSdkVersion() {
		int next = sequenceIndex + 43;
		sequenceOffset = next % 128;
		String result;
		if ((next % 2 == 0 ? 27 : 2) != 27) {
			// Both branches fetch the version the same way, so the counter's parity does not
			// change the result.
			result = safedkTapjoyGetVersion();
		} else {
			result = safedkTapjoyGetVersion();
			int length = ((Object[]) null).length;
		}
		return result;
	}

	@Override
	public String getMinAgentVersion() {
		int next = sequenceIndex + 123;
		sequenceOffset = next % 128;
		int parity = next % 2;
		String result = decodeString("").intern();
		int after = sequenceIndex + 57;
		sequenceOffset = after % 128;
		if ((after % 2 == 0 ? 47 : 20) != 20) {
			int quotient = 98 / 0;
		}
		return result;
	}

	@Override
	public String getMinSdkVersion() {
		int next = sequenceOffset + 95;
		sequenceIndex = next % 128;
		int parity = next % 2;
		String result = decodeString("").intern();
		int after = sequenceIndex + 19;
		sequenceOffset = after % 128;
		if ((after % 2 == 0 ? 53 : 32) != 53) {
			return result;
		}
		((TapjoyConnector) null).superHashCode();
		return result;
	}

	@Override
	public String getMaxSdkVersion(){
		int next = sequenceOffset + 93;
		sequenceIndex = next % 128;
		int parity = next % 2;
		String result = decodeString("").intern();
		int after = sequenceOffset + 59;
		sequenceIndex = after % 128;
		int afterParity = after % 2;
		return result;
	}
	
	// Decrypts an obfuscated string; the first four decoded chars are the key prefix and are skipped.
	private static String decodeString(String input) {
		Object source = input;
		if ((input != null ? 69 : 97) != 97) {
			int next = sequenceOffset + 81;
			sequenceIndex = next % 128;
			if ((next % 2 != 0 ? 85 : 51) != 51) {
				source = input.toCharArray();
				int length = ((Object[]) null).length;
			} else {
				source = input.toCharArray();
			}
		}
		char[] encrypted = (char[]) source;
		char[] decodeBuffer = CharShuffler.permute(cipherKey, encrypted);
		// Indices 0..3 act as a per-string key and stay as they are, so the loop starts at 4. This
		// also means the decoded input must hold at least four chars, or the final substring
		// length is negative.
		for (int i = 4; (i < decodeBuffer.length ? 1 : 0) == 1; i++) {
			int next = sequenceIndex + 3;
			sequenceOffset = next % 128;
			int parity = next % 2;
			// The long product is cast to char, so only its low 16 bits count. At i = 4 the
			// product is 0, so that char is XORed only with decodeBuffer[0]. At i = 5 it uses
			// decodeBuffer[1] and the low bits of cipherKey.
			decodeBuffer[i] = (char) (int) (decodeBuffer[i] ^ decodeBuffer[i % 4] ^ (i - 4) * cipherKey);
		}
		return new String(decodeBuffer, 4, decodeBuffer.length - 4);
	}

	public static String safedkTapjoyGetVersion() {
		Logger.d("TapJoy|SafeDK: Call> Lcom/tapjoy/Tapjoy;->getVersion()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("")) {
			// When DexBridge reports the SDK as disabled, Tapjoy is never called and a placeholder
			// String from DexBridge is returned instead.
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		// Tapjoy.getVersion is bracketed by start/stop measures under the same method signature,
		// so StartTimeStats records how long the call takes.
		instance.startMeasure("", "Lcom/tapjoy/Tapjoy;->getVersion()Ljava/lang/String;");
		String version = Tapjoy.getVersion();
		instance.stopMeasure("Lcom/tapjoy/Tapjoy;->getVersion()Ljava/lang/String;");
		return version;
	}

	static void safedkStaticInit() {}

	private int superHashCode() {
		return super.hashCode();
	}
	
}
