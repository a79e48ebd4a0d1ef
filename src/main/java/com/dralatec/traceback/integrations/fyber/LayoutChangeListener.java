/*
 * Watches the ad activity's content view on each layout pass. It hooks the first mediation view
 * holding a VideoView with a touch listener that reports clicks. It tracks a child whose content
 * description matches a decoded value, reporting the in-ad browser opening and closing through the
 * listener's callback runner. browserShown keeps to one opened event per showing, and reflection
 * errors go to the agent instead of being thrown.
 */
package com.dralatec.traceback.integrations.fyber;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.fyber.mediation.MediationUserActivityListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.FieldDefinition;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Watches the ad layout for the video view to track clicks on and for the in-ad browser.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * State for decodeString; decodeOffset is subtracted from each shifted character.
     */
    private static int decodeOffset = 36;
    private static int decodeCache;
    private static int decodeState = 1;
    /**
     * The instance of the parent class.
     */
    final FyberAdListener listener;
    /**
     * Weak reference to the ad activity, read by ClickTouchListener when it reports a click.
     */
    final WeakReference activityRef;
    /**
     * Set once a VideoView was found, so later layouts stop searching mediation views.
     */
    private boolean videoReplaced;
    /**
     * True between the browser opened and closed events, so neither is sent twice in a row.
     */
    private boolean browserShown;

    static {
        Logger.d("");
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "");
            initStatics();
            instance.stopMeasure("");
        }
    }

    /**
     * A constructor.
     *
     * @param listener    the parent instance.
     * @param activityRef a weak reference to the advertising activity.
     */
    LayoutChangeListener(FyberAdListener listener, WeakReference activityRef) {
        this.listener = listener;
        this.activityRef = activityRef;
        videoReplaced = false;
        browserShown = false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        try {
            if (!(v instanceof ViewGroup)) {
                return;
            }
            int seed = decodeCache + 13;
            decodeState = seed % 128;

            ViewGroup decorView = (ViewGroup) v;
            boolean webViewInvoked = false;
            // Scanned only with two or more children; with fewer, webViewInvoked stays false and a
            // shown browser is reported closed below.
            if (decorView.getChildCount() > 1) {
                for (int i = 0; i < decorView.getChildCount(); i++) {
                    int next = decodeCache + 123;
                    decodeState = next % 128;
                    View subview = decorView.getChildAt(i);
                    // A mediation view that isn't a WebView is searched for a VideoView field; a
                    // null field or value leaves videoReplaced false, so the next layout tries
                    // again.
                    if (!videoReplaced && !(subview instanceof WebView) && (subview instanceof MediationUserActivityListener)) {

                        boolean videoViewFound;
                        FieldDefinition videoViewField = listener.getAgent().createFieldDefBuilder().setTypeToFind(VideoView.class).build();
                        Field subviewField = listener.getAgent().getField(subview.getClass(), videoViewField);
                        VideoView videoView = (VideoView) ((subviewField != null) ? subviewField.get(subview) : null);
                        if (videoView == null) {
                            videoViewFound = false;
                        } else {
                            String clickUrl = findClickUrl(subview);
                            // Without a click url the video counts as found but keeps its own
                            // touch handling.
                            if (!TextUtils.isEmpty(clickUrl)) {
                                listener.replaceOnTouchListener(videoView, new ClickTouchListener(this, clickUrl));
                            }
                            videoViewFound = true;
                        }
                        videoReplaced = videoViewFound;
                    } else if (decodeString(142, 12, true, 10, "").intern().equals(subview.getContentDescription())
                            && subview.getVisibility() == 0) {
                        if (!browserShown) {
                            listener.onCallbackReceived(new CallbackSafeRunnable() {
                                @Override
                                public void safeRun() {
                                    FyberAdListener.sendBrowserDisplayed(listener, listener.getCurrentJson());
                                }
                            });
                            browserShown = true;
                        }

                        webViewInvoked = true;
                    }
                }
            }
            // Nothing to close unless the opened event was sent.
            if (!browserShown) {
                return;
            }
            int after = decodeState + 61;
            decodeCache = after % 128;
            if (after % 2 != 0) {
                int length = ((Object[]) null).length;
                if (webViewInvoked) {
                    return;
                }
            } else if (webViewInvoked) {
                return;
            }
            // Reached when a browser was shown but no matching visible child appeared in this
            // pass, so the closed event is sent once and the flag reset.
            listener.onCallbackReceived(new CallbackSafeRunnable() {
                @Override
                public void safeRun() {
                    FyberAdListener.sendBrowserClosed(listener, listener.getCurrentJson());
                }
            });
            browserShown = false;
        } catch (Exception e) {
            listener.getAgent().sendErrorForIntegration(decodeString(126, 22, true, 17, "").intern(), decodeString(133, 44, false, 2, "").intern(), decodeString(136, 5, true, 3, "").intern(), e);
        }
    }

    /**
     * Returns the first non-null String field of the view that starts with a decoded prefix and
     * doesn't end with a decoded suffix. Returns null when none fits or reflection fails; a
     * failure is also reported.
     */
    private String findClickUrl(View subview) {
        try {
            FieldDefinition definition = listener.getAgent().createFieldDefBuilder().setTypeToFind(String.class).build();
            Iterator iterator = listener.getAgent().getFields(subview.getClass(), definition).iterator();
            int seed = decodeCache + 3;
            decodeState = seed % 128;

            while (iterator.hasNext()) {
                int next = decodeState + 21;
                decodeCache = next % 128;
                Field field = (Field) iterator.next();
                String value = (String) field.get(subview);
                if (value != null) {
                    int check = decodeCache + 95;
                    decodeState = check % 128;
                    boolean match;
                    if (check % 2 == 0) {
                        match = value.startsWith(decodeString(31196, 2, false, 2, "").intern());
                    } else {
                        match = value.startsWith(decodeString(148, 4, true, 3, "").intern());
                    }
                    if (match && !value.endsWith(decodeString(115, 4, false, 3, "").intern())) {
                        int found = decodeState + 55;
                        decodeCache = found % 128;
                        return value;
                    }
                }
                int after = decodeCache + 63;
                decodeState = after % 128;
            }
            return null;
        } catch (Exception e) {
            listener.getAgent().sendErrorForIntegration(decodeString(126, 22, true, 17, "").intern(), decodeString(132, 33, false, 8, "").intern(), decodeString(136, 5, true, 3, "").intern(), e);
        }
        return null;
    }

    /**
     * Shifts each character of msgStr by v minus decodeOffset, rotates the result by shift places,
     * and when op is true fills reversed[j] from res[len - j - 1].
     */
    private static String decodeString(int v, int len, boolean op, int shift, String msgStr) {
        char[] ce = msgStr != null ? msgStr.toCharArray() : null;
        char[] res = new char[len];
        int i = 0;
        while (i < len) {
            int seed = decodeState + 57;
            decodeCache = seed % 128;
            res[i] = (char) (ce[i] + v);
            res[i] -= decodeOffset;
            i++;
            int next = decodeCache + 63;
            decodeState = next % 128;
        }
        // Rotates left by shift: with len 5 and shift 2, abcde becomes cdeab.
        if (shift > 0) {
            char[] r2 = new char[len];
            System.arraycopy(res, 0, r2, 0, len);
            System.arraycopy(r2, 0, res, len - (shift), shift);
            System.arraycopy(r2, shift, res, 0, (len - (shift)));
        }
        char[] reversed;
        if (!op) {
            reversed = res;
        } else {
            int seed = decodeCache + 11;
            decodeState = seed % 128;
            int j;
            if (seed % 2 != 0) {
                reversed = new char[len];
                j = 0;
            } else {
                reversed = new char[len];
                j = 1;
            }
            while (j < len) {
                int step = decodeState + 13;
                decodeCache = step % 128;
                if (step % 2 != 0) {
                    reversed[j] = res[(len << j) / 0];
                    j += 70;
                    continue;
                }
                reversed[j] = res[len - j - 1];
                j++;
            }
        }
        return new String(reversed);
    }

    static void initStatics() {
    }
}
