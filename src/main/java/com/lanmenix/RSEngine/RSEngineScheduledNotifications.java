package com.lanmenix.RSEngine;

/**
 * Scheduled notifications of the engine.
 */
public class RSEngineScheduledNotifications {
    // Tag under which scheduled notifications are posted; with the id it names one notification.
    public static final String notificationTAG = "RSEngineScheduledNotifications";
}
