package com.netflix.android.api.msg;

/**
 * Where the game hands the SDK its push token, its notification events and the deep links it
 * receives.
 */
public interface NetflixMessaging {
    void onPushToken(String pushDeviceToken);

    void onMessagingEvent(MessagingEventType eventType, String jsonData);

    void onDeeplinkReceived(String deepLinkURL, boolean processedByGame);

    enum MessagingEventType {
        PushNotificationReceived,
        PushNotificationPresented,
        PushNotificationAcknowledged,
        PushNotificationDismissed,
        PushNotificationIgnored,
        LocalNotificationScheduled
    }
}
