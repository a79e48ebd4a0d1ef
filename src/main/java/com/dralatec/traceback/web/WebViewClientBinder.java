/*
 * Installs wrapping clients on a WebView. Each setter passes the client UrlHandler returns for the
 * view, together with the caller's client, to a wrapper, installs that wrapper and records success
 * in a flag. The view and both wrappers are held through weak references, so the binder does not
 * keep them alive, and the getters may return null once they are collected. Failures are logged
 * through LogReporter with messages from decodeString, whose lookup table is filled by the static
 * block only when the SDK check passes.
 */
package com.dralatec.traceback.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.WebChromeClientWrapper;
import com.dralatec.traceback.WebViewClientWrapper;

import java.lang.ref.WeakReference;

public final class WebViewClientBinder {
	private WeakReference<WebView> webViewRef;
	private WeakReference<WebViewClientWrapper> clientWrapperRef;
	private WeakReference<WebChromeClientWrapper> chromeClientWrapperRef;

	private boolean viewClientSet;
    private boolean chromeClientSet;



	public WebViewClientBinder(WebView webView) {
		this.webViewRef = new WeakReference<WebView>(webView);
	}

	public WebView getWebView() {
		return this.webViewRef.get();
	}

	public WebViewClientWrapper getWebViewClientWrapper() {
		// Null until setWebViewClient succeeds once; even after that it can become null if the
		// wrapper is collected.
		if (this.clientWrapperRef != null)
			return this.clientWrapperRef.get();
		return null;
	}

	public void setWebViewClient(WebViewClient inner) {
		WebView view = this.webViewRef.get();
		if (view != null) {
			try {
				// Both the view's current client and the new one go into the wrapper, and only the
				// wrapper is installed on the view.
				WebViewClient outer = UrlHandler.getWebViewClient(view);
				WrappingWebViewClient wrappingWebViewClient = new WrappingWebViewClient(outer, inner);
				clientWrapperRef = new WeakReference(wrappingWebViewClient);
				view.setWebViewClient(wrappingWebViewClient);
				viewClientSet = true;
				return;
			} catch (Exception e) {
				LogReporter.logError(decodeString(null, null, "",127).intern(), decodeString(null, null, "",127).intern(), e, false);
			}
		}
			// Reached when the view is gone or wrapping threw; a true flag from an earlier call is
			// cleared.
			viewClientSet = false;
	}

	public void setWebChromeClient(WebChromeClient inner) {
		WebView view = this.webViewRef.get();
		// Unlike setWebViewClient, the missing-view case returns early here, but the flag ends up
		// the same.
		if (view == null) {
			chromeClientSet = false;
			return;
		}

		try {
			WebChromeClient outer = UrlHandler.getWebChromeClient(view);
			ProxyWebChromeClient wrappingChromeClient = new ProxyWebChromeClient(outer, inner);
			this.chromeClientWrapperRef = new WeakReference(wrappingChromeClient);
			view.setWebChromeClient(wrappingChromeClient);
			chromeClientSet = true;
		} catch (Exception e) {
			LogReporter.logError(decodeString(null, null, "",127).intern(), decodeString(null, null, "",127).intern(), e, false);
			chromeClientSet = false;
		}
	}

	public boolean isWebViewClientSet() {
		return viewClientSet;
	}

	/**
	 * Subtracted from each entry read from decodeTable.
	 */
	private static int decodeKey = 241;
	private static boolean decodeForward = true;
	/**
	 * As initialized to true, this selects the first branch, so only charset is read and codes and
	 * input are ignored.
	 */
	private static boolean decodeReverse = true;

	// Decodes an obfuscated string by mapping each reversed element through the lookup table.
	private static String decodeString( int[] codes, String input, String charset, int len ) {
		try{

		byte[] inputBytes = ( charset != null ) ? charset.getBytes( "ISO-8859-1" ) : null;
		char[] inputChars = ( input != null ) ? input.toCharArray() : null;
		char[] lookup = decodeTable;
		int inc = decodeKey;
		
		if ( decodeReverse ) {
			int header = inputBytes.length;
			char[] result = new char[header];
			for ( int i = 0; i < header; i++ ) {
				// Bytes are walked from last to first, and each signed byte is offset by len
				// before indexing lookup; with len 127, a byte of 0 reads lookup[127].
				result[i] = (char)( lookup[inputBytes[header - 1 - i] + len] - inc );
			}
			return new String( result );
		}else if ( decodeForward ) {
			int header = inputChars.length;
			char[] result = new char[header];
			for ( int i = 0; i < header; i++ ) {
				result[i] = (char)( lookup[inputChars[header - 1 - i] - len] - inc );
			}
			return new String( result );
		}else {
			int header = codes.length;
			char[] result = new char[header];
			for ( int i = 0; i < header; i++ ) {
				result[i] = (char)( lookup[codes[header - 1 - i] - len] - inc );
			}
			return new String( result );
		}
		} catch ( Throwable thrown ) {
			// Any failure, including the checked encoding exception from getBytes, leaves as an
			// unchecked throw.
			throw sneakyThrow( thrown );
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		// The return type exists only so callers can write throw in front of the call.
		throw (T) thrown;
	}

	/**
	 * Stays null unless the static block calls initDecodeTable.
	 */
	private static char[] decodeTable;
	static void initDecodeTable() {
		WebViewClientBinder.decodeTable = new char[] {};
	}

	static{
		// The table is set only inside the SDK check, between start and stop timing marks; if the
		// check fails, decodeTable remains null.
		Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bu;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.dralatec")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bu;-><clinit>()V");
			initDecodeTable();
			instance.stopMeasure("Lcom/dralatec/traceback/i/bu;-><clinit>()V");
		}
	}

}
