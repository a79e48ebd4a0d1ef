package com.dralatec.traceback.integrations.draratix;

import android.content.Context;

import com.draratix.android.BuildConfig;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class DraraTixConnector extends DralatecConnector {
	private static char[] encodedChars;
	private static long xorKey = -9108594740106895177L;
	private static int stateA;
	private static int stateB = 1;

	static {
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/k;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/k;-><clinit>()V");
			loadEncodedChars();
			instance.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/k;-><clinit>()V");
		}
	}

	public DraraTixConnector(Context ctx, IAgent agent) {
		super(ctx, agent);
	}
	@Override
	public void initialize() throws UnsupportedEncodingException {
		int next = stateA + 69;
		stateB = next % 128;
		int parity = next % 2;
		loadWebViewJs(decode(3263, '\ufb70', 0).intern(), decode(15, '\u34fb', 3263).intern(), decode(3, '\u0000', 3278).intern());

		if (isDraraTixVersion5()) {
			addAdListener(new DraraTixIntegration2(this));
			int after = stateA + 87;
			stateB = after % 128;
			int afterParity = after % 2;
		} else {
			addAdListener(new DraraTixAdapter(this));
		}

		addAdListener(new NoOffersListener(this));

		addAdListener(new RequiredInfoListener(this));
	}

	@Override
	public String getConnectorName() {
		int next = stateA + 25;
		stateB = next % 128;
		int length;
		int offset;
		if ((next % 2 == 0 ? 68 : 90) != 68) {
			length = 6;
			offset = 3281;
		} else {
			length = 97;
			offset = 17053;
		}
		String name = decode(length, '\ua509', offset).intern();
		int after = stateB + 107;
		stateA = after % 128;
		if ((after % 2 != 0 ? 0 : 1) != 0) {
			return name;
		}
		int trap = ((Object[]) null).length;
		return name;
	}


	@Override
	public String getConnectorDisplayName() {
		int next = stateB + 69;
		stateA = next % 128;
		int length;
		int offset;
		if ((next % 2 != 0 ? 1 : 0) != 1) {
			length = 6;
			offset = 3287;
		} else {
			length = 88;
			offset = 2696;
		}
		return decode(length, '\u0000', offset).intern();
	}

	@Override
	public String getConnectorVersion() {
		int next = stateB + 11;
		stateA = next % 128;
		int length;
		int offset;
		if ((next % 2 != 0 ? 78 : 99) != 99) {
			length = 3;
			offset = 29758;
		} else {
			length = 5;
			offset = 3293;
		}
		return decode(length, '\u0000', offset).intern();
	}

	@Override
	public String getSdkVersion() {
		int next = stateB + 63;
		stateA = next % 128;
		int parity = next % 2 != 0 ? 1 : 0;
		String version;
		try {
			version = (String) (parity != 0 ? BuildConfig.class.getDeclaredField(decode(120, '\u25f0', 27425).intern())
					: BuildConfig.class.getDeclaredField(decode(12, '\u25f0', 3298).intern())).get(null);
		} catch (Exception ex) {
			try {
				return getAgent().getFirstString(BuildConfig.class, decode(12, '\u0000', 3310).intern());
			} catch (Exception ignored) {
				return null;
			}
		}
		int after = stateB + 27;
		stateA = after % 128;
		if ((after % 2 != 0 ? 16 : 58) != 58) {
			int trap = ((Object[]) null).length;
		}
		return version;
	}

	@Override
	public String getMinAgentVersion() {
		int next = stateB + 123;
		stateA = next % 128;
		return ((next % 2 != 0 ? 62 : 85) != 62 ? decode(5, '\u717b', 3322) : decode(2, '\u717b', 8767)).intern();
	}

	@Override
	public String getMinSdkVersion() {
		int next = stateB + 27;
		stateA = next % 128;
		return ((next % 2 != 0 ? 1 : 0) != 1 ? decode(3, '\u0000', 3327) : decode(2, '\u0000', 689)).intern();
	}

	@Override
	public String getMaxSdkVersion() {
		int next = stateB + 57;
		stateA = next % 128;
		int parity = next % 2;
		String version = decode(5, '\u0000', 3330).intern();
		int after = stateA + 123;
		stateB = after % 128;
		if ((after % 2 != 0 ? 1 : 0) != 0) {
			return version;
		}
		int trap = ((Object[]) null).length;
		return version;
	}

	public boolean isDraraTixVersion5() {
		int next = stateA + 69;
		stateB = next % 128;
		int parity = next % 2;
		boolean startsWith = getSdkVersion() != null && getSdkVersion().startsWith(decode(2, '\u0000', 3335).intern());
		int after = stateA + 121;
		stateB = after % 128;
		int afterParity = after % 2;
		return startsWith;
	}

	// XOR-decodes a slice of the encoded character table.
	private static String decode(int length, char mask, int offset) {
		int next = stateB + 95;
		stateA = next % 128;
		int parity = next % 2;
		char[] chars = new char[length];
		for (int index = 0; (index < length ? 83 : 42) != 42; index++) {
			int step = stateA + 125;
			stateB = step % 128;
			int stepParity = step % 2;
			chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ mask);
		}
		String result = new String(chars);
		int after = stateA + 65;
		stateB = after % 128;
		int afterParity = after % 2;
		return result;
	}

	static void loadEncodedChars() {
		try {
			char[] chars = new char[3337];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3337);
			encodedChars = chars;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
