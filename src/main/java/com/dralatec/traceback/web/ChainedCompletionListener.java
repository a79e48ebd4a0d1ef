/*
 * Chains two MediaPlayer.OnCompletionListener instances. onCompletion calls second inside a try
 * and passes any Exception to LogReporter.logError, with two strings decoded from the static data
 * array. It then calls first when that field is non-null. data is assigned by initStatics, which
 * the static block runs only when DexBridge reports the SDK enabled.
 */
package com.dralatec.traceback.web;

import android.media.MediaPlayer;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ChainedCompletionListener implements MediaPlayer.OnCompletionListener {
	private static char[] data;
	private static long key = -6593424295701856197L;
	private static int step;
	private static int rotor = 1;
	private MediaPlayer.OnCompletionListener first;
	private MediaPlayer.OnCompletionListener second;

	static{
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/af;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/af;-><clinit>()V");
			initStatics();
			instance.stopMeasure("Lcom/dralatec/traceback/i/af;-><clinit>()V");
		}
	}

	private static String decodeString(char xor, int length, int start){
		int next = step + 85;
		rotor = next % 128;
		if((next % 2) == 0){
		}
		char[] chars = new char[length];
		for(int i = 0; i < length; i++){
			int turn = step + 89;
			rotor = turn % 128;
			// Each char is data[start + i] XORed with the long product i * key and with xor. The
			// char cast keeps only the low 16 bits, so overflow in the product has no effect.
			// start + length must not exceed data.length.
			chars[i] = (char)(0 ^ data[i + start] ^ (i * key) ^ xor);
		}
		return new String(chars);
	}

	/**
	 * Chains two completion listeners: {@code second} is called first, with any exception it throws
	 * reported, then {@code first} is called if it is set.
	 * @param first listener called last, may be null
	 * @param second listener called first
	 */
	public ChainedCompletionListener(MediaPlayer.OnCompletionListener first, MediaPlayer.OnCompletionListener second){
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// step starts at 0 and is only set to rotor + 41 while rotor is odd, so it stays even.
		// next therefore stays odd, and the else branch runs.
		int next = step + 49;
		rotor = next % 128;
		try{
			if((next % 2) == 0){
				second.onCompletion(mp);
				Object obj = null;
				obj.hashCode();
			}else{
				second.onCompletion(mp);
			}
			int after = rotor + 41;
			step = after % 128;
		}
		catch(Exception ex){
			LogReporter.logError(decodeString('\0', 36, 0).intern(), decodeString('\u9525', 33, 36).intern(), ex, false);
		}
		if(first != null ? true : false)
			first.onCompletion(mp);
	}

	static void initStatics() {
		data = new char[]{
		};
	}

}
