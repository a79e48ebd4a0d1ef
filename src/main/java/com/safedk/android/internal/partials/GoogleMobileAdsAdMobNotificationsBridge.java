/*
 * Passes notify, cancel and cancelAll calls from the com.google.ads SDK to the NotificationManager
 * only when notifications are enabled for that SDK; otherwise each call returns without doing
 * anything.
 */
package com.safedk.android.internal.partials;

import android.app.Notification;
import android.app.NotificationManager;

import com.safedk.android.utils.Logger;

public class GoogleMobileAdsAdMobNotificationsBridge {

    public static void notificationManagerNotify(NotificationManager notificationManager, int id, Notification notification) {
        Logger.d("GoogleMobileAdsAdMobNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/GoogleMobileAdsAdMobNotificationsBridge;->notificationManagerNotify(Landroid/app/NotificationManager;ILandroid/app/Notification;)V");
        
        // A disabled SDK gets no error back: the notification with this id is simply not posted.
        if (!NotificationsBridge.isNotificationsEnabled("com.google.ads")) {
            return;
        }
        
        notificationManager.notify(id, notification);
    }

    public static void notificationManagerCancel(NotificationManager notificationManager, int id) {
        Logger.d("GoogleMobileAdsAdMobNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/GoogleMobileAdsAdMobNotificationsBridge;->notificationManagerCancel(Landroid/app/NotificationManager;I)V");

        // When disabled, any notification already shown with this id is not cancelled by this
        // call.
        if (!NotificationsBridge.isNotificationsEnabled("com.google.ads")) {
            return;
        }

        notificationManager.cancel(id);
    }

    public static void notificationManagerCancelAll(NotificationManager notificationManager) {
        Logger.d("GoogleMobileAdsAdMobNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/GoogleMobileAdsAdMobNotificationsBridge;->notificationManagerCancelAll(Landroid/app/NotificationManager;)V");
        
        // When disabled, none of the app's shown notifications are cleared by this call.
        if (!NotificationsBridge.isNotificationsEnabled("com.google.ads")) {
            return;
        }
        
        notificationManager.cancelAll();
    }
    

}
