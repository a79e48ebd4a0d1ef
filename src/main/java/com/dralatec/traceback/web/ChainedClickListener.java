/*
 * Chains two View.OnClickListener instances. onClick calls second inside a try and passes any
 * Exception to LogReporter.logError, with two strings built by decodeString; it then calls first
 * when that field is non-null. The static offset, step and rotor fields are shared by every
 * instance and are rewritten on each click. The static block logs through the SafeDK Logger and
 * runs initStatics between startMeasure and stopMeasure only when DexBridge reports the SDK
 * enabled.
 */
package com.dralatec.traceback.web;

import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ChainedClickListener implements View.OnClickListener {
	private static int offset = 107;
	private static int step;
	private static int rotor = 1;
	private View.OnClickListener first;
	private View.OnClickListener second;

	static{
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ae;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ae;-><clinit>()V");
			initStatics();
			instance.stopMeasure("Lcom/dralatec/traceback/i/ae;-><clinit>()V");
		}
	}

	/**
	 * Each output char is the input char plus permoff minus offset. If shift > 0 the result is
	 * then rotated left by shift, and if sub is true it is reversed. For example, with size 5 and
	 * shift 2, abcde becomes cdeab. str must have at least size chars, and shift must not exceed
	 * size.
	 */
	private static String decodeString(String str, int size, int shift, boolean sub, int permoff){
		char[] arrCharStr = (str != null ? str.toCharArray() : null);
		char[] arrCharOut = new char[size];
		for (int i = 0; i < size; i++) {
			char subchar;
			subchar = (char) (arrCharStr[i] + permoff);
			arrCharOut[i] = (char) (subchar - offset);
		}
		if(shift > 0){
			char[] temp = new char[size];
			System.arraycopy(arrCharOut, 0, temp, 0, size);
			System.arraycopy(temp, 0, arrCharOut, size - shift, shift);
			System.arraycopy(temp, shift, arrCharOut, 0, size - shift);
		}
		if(sub){
			char[] tempCopy = new char[size];
			for (int k = 0; k < size; k++) {
				int turn = rotor + 91;
				step = turn % 128;
				tempCopy[k] = arrCharOut[size - k - 1];
			}
			int after = step + 27;
			rotor = after % 128;
			arrCharOut = tempCopy;
		}
		return new String(arrCharOut);
	}

	/**
	 * Chains two click listeners: {@code second} is called first, with any exception it throws
	 * reported, then {@code first} is called if it is set.
	 * @param first listener called last, may be null
	 * @param second listener called first
	 */
	public ChainedClickListener(View.OnClickListener first, View.OnClickListener second){
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onClick(View v) {
		// rotor starts at 1, and each update (rotor + 39 + 91, mod 128) keeps it odd. So next is
		// always even here, and the else branch runs.
		int next = rotor + 111;
		step = next % 128;
		try{
			if((next % 2) !=0){
				second.onClick(v);
				Object obj = null;
				obj.hashCode();
			}else{
				second.onClick(v);
			}
		}
		catch(Exception ex){
			LogReporter.logError(decodeString("", 31, 3, false, 201).intern(), decodeString("", 28, 18, false, 202).intern(), ex, false);
		}
		if(first != null ? true : false){
			int turn = rotor + 39;
			step = turn % 128;
			first.onClick(v);
			int after = step + 91;
			rotor = after % 128;
			if((after % 2) == 0){
			}
		}
	}

	static void initStatics() {
	}

}
