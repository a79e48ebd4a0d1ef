/*
 * Shows a crash-report prompt that the user cannot dismiss without choosing a button, and lets
 * another thread wait for the answer. create takes the title, message and button labels from
 * PromptText. It adds the cancel and always-send buttons only when the settings ask for them, and
 * connects every button to one shared DialogResultLatch. Callers then call show, then awaitResult,
 * then wasConfirmed.
 */
package com.crashlytics.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.settings.PromptSettingsData;

import java.util.concurrent.CountDownLatch;

class CrashPromptDialog {
    private final AlertDialog.Builder dialogBuilder;
    private final DialogResultLatch resultLatch;

    /**
     * Holds the user's answer next to a one-shot latch. Because countDown happens-before a
     * returning await, a waiter sees the value that setConfirmed wrote.
     */
    private static class DialogResultLatch {
        private boolean confirmed;
        private final CountDownLatch latch;

        private DialogResultLatch() {
            this.confirmed = false;
            this.latch = new CountDownLatch(1);
        }

        /**
         * The value is stored before the count-down, so a released waiter never reads the earlier
         * value.
         */
        void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
            this.latch.countDown();
        }

        boolean isConfirmed() {
            return this.confirmed;
        }

        /**
         * Returns once any button has been clicked, or early if the waiting thread is interrupted,
         * in which case confirmed can still be its initial false.
         */
        void awaitConfirmation() {
            try {
                this.latch.await();
            } catch (InterruptedException e) {
            }
        }
    }

    interface ResponseCallback {
        void onResponse(boolean alwaysSend);
    }

    public static CrashPromptDialog create(Activity context, final PromptSettingsData settings, final ResponseCallback callback) {
        // All listeners share this one latch, so whichever button is clicked first decides the
        // result.
        final DialogResultLatch latch = new DialogResultLatch();
        PromptText text = new PromptText(context, settings);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ScrollView scroller = buildMessageView(context, text.getMessage());
        DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                latch.setConfirmed(true);
                dialog.dismiss();
            }
        };
        // setCancelable(false) stops the back key from closing the dialog without a button click,
        // which would leave the latch at one and awaitResult blocked. The neutral send button is
        // always added.
        builder.setView(scroller).setTitle(text.getTitle()).setCancelable(false).setNeutralButton(text.getSendButtonTitle(), sendListener);
        if (getShowCancelButton(settings)) {
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    latch.setConfirmed(false);
                    dialog.dismiss();
                }
            };
            builder.setNegativeButton(text.getCancelButtonTitle(), cancelListener);
        }
        if (getShowAlwaysSendButton(settings)) {
            DialogInterface.OnClickListener alwaysSendListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback runs before the latch is released, so it has finished by the
                    // time awaitResult returns.
                    callback.onResponse(true);
                    latch.setConfirmed(true);
                    dialog.dismiss();
                }
            };
            builder.setPositiveButton(text.getAlwaysSendButtonTitle(), alwaysSendListener);
        }
        return new CrashPromptDialog(builder, latch);
    }

    /**
     * Converts dp to pixels by truncation: density 1.5 and value 5 give 7.5, stored as 7.
     */
    private static int scale(float scale, int value) {
        return (int) (((float) value) * scale);
    }

    private static ScrollView buildMessageView(Activity activity, String message) {
        float density = activity.getResources().getDisplayMetrics().density;
        int dialogPadding = scale(density, 5);
        TextView messageView = new TextView(activity);
        messageView.setAutoLinkMask(15);
        messageView.setText(message);
        messageView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        messageView.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        messageView.setFocusable(false);
        // The ScrollView lets a message taller than the dialog scroll.
        ScrollView scroller = new ScrollView(activity);
        // Outer padding in dp is 14 left, 2 top, 10 right and 12 bottom, on top of the 5 dp inside
        // the text view.
        scroller.setPadding(scale(density, 14), scale(density, 2), scale(density, 10), scale(density, 12));
        if (messageView != null) {
            scroller.addView(messageView);
        }
        return scroller;
    }

    private CrashPromptDialog(AlertDialog.Builder dialogBuilder, DialogResultLatch resultLatch) {
        this.resultLatch = resultLatch;
        this.dialogBuilder = dialogBuilder;
    }

    /**
     * Returns as soon as the dialog is shown, without waiting for a choice.
     */
    public void show() {
        this.dialogBuilder.show();
    }

    /**
     * Blocks until a button is clicked, so it must run on a thread other than the one that
     * delivers the dialog's clicks.
     */
    public void awaitResult() {
        this.resultLatch.awaitConfirmation();
    }

    /**
     * The result holds only after awaitResult returns; before any click it is false.
     */
    public boolean wasConfirmed() {
        return this.resultLatch.isConfirmed();
    }

    // Field reads go through SafeDK's measurement and yield false when the SDK is disabled.
    public static boolean getShowAlwaysSendButton(PromptSettingsData settings) {
        Logger.d("Fabric|SafeDK: Field> Lio/fabric/sdk/android/services/settings/PromptSettingsData;->showAlwaysSendButton:Z");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/settings/PromptSettingsData;->showAlwaysSendButton:Z");
        boolean showAlwaysSendButton = settings.showAlwaysSendButton;
        instance.stopMeasure("Lio/fabric/sdk/android/services/settings/PromptSettingsData;->showAlwaysSendButton:Z");
        return showAlwaysSendButton;
    }

    /**
     * A false result, including when the SDK is disabled, makes create omit the negative button.
     */
    public static boolean getShowCancelButton(PromptSettingsData settings) {
        Logger.d("Fabric|SafeDK: Field> Lio/fabric/sdk/android/services/settings/PromptSettingsData;->showCancelButton:Z");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/settings/PromptSettingsData;->showCancelButton:Z");
        boolean showCancelButton = settings.showCancelButton;
        instance.stopMeasure("Lio/fabric/sdk/android/services/settings/PromptSettingsData;->showCancelButton:Z");
        return showCancelButton;
    }
}
