package com.dralatec.traceback.web;

import android.media.MediaPlayer;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ChainedPreparedListener implements MediaPlayer.OnPreparedListener {
	private static char[] data;
	private static long key = 6581792230284648363L;
	private static int step;
	private static int rotor = 1;
	private MediaPlayer.OnPreparedListener first;
	private MediaPlayer.OnPreparedListener second;

	static{
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ag;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ag;-><clinit>()V");
			initStatics();
			instance.stopMeasure("Lcom/dralatec/traceback/i/ag;-><clinit>()V");
		}
	}

	private static String decodeString(char xor, int length, int start){
		char[] chars = new char[length];
		int next = rotor + 103;
		step = next % 128;
		for(int i = 0; i < length; i++){
			int turn = rotor + 37;
			step = turn % 128;
			chars[i] = (char)(0 | data[i + start] ^ (i * key) ^ xor);
		}
		return new String(chars);
	}

	/**
	 * Chains two prepared listeners: {@code first} is called first if it is set, then
	 * {@code second}, with any exception it throws reported.
	 * @param first listener called first, may be null
	 * @param second listener called last
	 */
	public ChainedPreparedListener(MediaPlayer.OnPreparedListener first, MediaPlayer.OnPreparedListener second){
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		if(first != null ? true : false){
			int next = rotor + 81;
			step = next % 128;
			first.onPrepared(mp);
		}
		try{
			second.onPrepared(mp);
		}
		catch(Exception ex){
			LogReporter.logError(decodeString('\u0000', 34, 0).intern(), decodeString('\u0000', 31, 34).intern(), ex, false);
			return;
		}
		int after = step + 11;
		rotor = after % 128;
		if((after % 2) == 0){
			Object obj = null;
			obj.hashCode();
		}
	}

	static void initStatics() {
		data = new char[]{
		};
	}
}
