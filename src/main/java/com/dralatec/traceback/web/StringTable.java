/*
 * Builds a shared table of 53 interned strings. initStatics fills data, then decodeString turns
 * consecutive slices of it into the entries of strings. The static block runs initStatics only
 * when DexBridge reports the SDK enabled; otherwise strings stays null, and readers must allow for
 * that. decodeString and initStatics share the step and rotor counters.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Table of strings decoded once during class initialization.
 */
public final class StringTable {
	public static String[] strings = null;
	private static char[] data;
	private static long key = -8746658695965550013L;
	private static int step;
	private static int rotor = 1;

	static{
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ac;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ac;-><clinit>()V");
			initStatics();
			instance.stopMeasure("Lcom/dralatec/traceback/i/ac;-><clinit>()V");
		}
	}

	static void initStatics() {
		data = new char[]{
		};
		// The slices are contiguous: each start equals the previous start plus its length (0+8=8,
		// 8+8=16, 16+5=21). The last slice ends at 399+7=406, so data must hold at least 406
		// chars.
		strings = new String[] {
			decodeString('\u95dc', 8, 0).intern(), 
			decodeString('\u2596', 8, 8).intern(), 
			decodeString('\ucd47', 5, 16).intern(), 
			decodeString('\u48c1', 7, 21).intern(), 
			decodeString('\000', 9, 28).intern(), 
			decodeString('\u3bf4', 8, 37).intern(), 
			decodeString('\000', 7, 45).intern(), 
			decodeString('\u49b5', 8, 52).intern(), 
			decodeString('\000', 10, 60).intern(), 
			decodeString('\ua4ea', 10, 70).intern(), 
			decodeString('\u241a', 12, 80).intern(), 
			decodeString('\000', 11, 92).intern(), 
			decodeString('\u4c24', 8, 103).intern(), 
			decodeString('\000', 10, 111).intern(), 
			decodeString('\ua573', 6, 121).intern(), 
			decodeString('\000', 5, 127).intern(), 
			decodeString('\000', 4, 132).intern(), 
			decodeString('\u32dd', 6, 136).intern(), 
			decodeString('\000', 6, 142).intern(), 
			decodeString('\000', 6, 148).intern(), 
			decodeString('\u16b1', 11, 154).intern(), 
			decodeString('\u4334', 10, 165).intern(), 
			decodeString('\ub683', 4, 175).intern(), 
			decodeString('\u1556', 8, 179).intern(), 
			decodeString('\000', 10, 187).intern(), 
			decodeString('\u2f25', 6, 197).intern(), 
			decodeString('\000', 9, 203).intern(), 
			decodeString('\uc90f', 10, 212).intern(), 
			decodeString('\000', 15, 222).intern(), 
			decodeString('\u3c32', 7, 237).intern(), 
			decodeString('\u143c', 6, 244).intern(), 
			decodeString('\uf9fb', 10, 250).intern(), 
			decodeString('\uecad', 8, 260).intern(), 
			decodeString('\u8c37', 5, 268).intern(), 
			decodeString('\000', 7, 273).intern(), 
			decodeString('\000', 5, 280).intern(), 
			decodeString('\000', 5, 285).intern(), 
			decodeString('\u9698', 9, 290).intern(), 
			decodeString('\000', 9, 299).intern(), 
			decodeString('\u955b', 6, 308).intern(), 
			decodeString('\uef34', 7, 314).intern(), 
			decodeString('\u8f08', 6, 321).intern(), 
			decodeString('\u95ca', 8, 327).intern(), 
			decodeString('\u84b6', 10, 335).intern(), 
			decodeString('\u84f7', 6, 345).intern(), 
			decodeString('\ub563', 8, 351).intern(), 
			decodeString('\uf890', 8, 359).intern(), 
			decodeString('\000', 6, 367).intern(), 
			decodeString('\u451a', 5, 373).intern(), 
			decodeString('\000', 6, 378).intern(), 
			decodeString('\000', 8, 384).intern(), 
			decodeString('\000', 7, 392).intern(), 
			decodeString('\ue22f', 7, 399).intern()
		};
		// rotor is odd at this point, as set by the last decodeString call. So next is even and
		// the branch below is not entered.
		int next = rotor + 9;
		step = next % 128;
		if((next % 2) != 0){
			int trap = 58 / 0;
		}
	}

	/**
	 * rotor is set once before the loop, so turn has the same parity for every char. Starting from
	 * step 0, rotor = (step + 15) % 128 comes out odd and step = (rotor + 77) % 128 comes out
	 * even. For example, step 0 gives rotor 15 and turn 92, and the next call gives rotor 107 and
	 * turn 184. The parity repeats, so each char takes the XOR branch: data[start + i] ^ (i * key)
	 * ^ xor, cut to 16 bits.
	 */
	private static String decodeString(char xor, int length, int start){
		char[] chars = new char[length];
		int next = step + 15;
		rotor = next % 128;
		if((next % 2) == 0){
		}
		int i = 0;
		while(i < length){
			int turn = rotor + 77;
			step = turn % 128;
			if((turn % 2) !=0){
				chars[i] = (char)(0 | (data[start<<i] - (i - key)) | xor);
				i += 102;
			}else{
				chars[i] = (char)(0 ^ data[i + start] ^ (i * key) ^ xor);
				i++;
			}
		}
		return new String(chars);
	}
}
