/*
 * Holds one process-wide flag that is written through setActive.
 */
package com.app.nobrokerhood.audio;

/**
 * Holds whether the ringing that settings changes act on is active.
 */
public class SettingsContentObserver {
    private static boolean active;

    public static void setActive(boolean active) {
        SettingsContentObserver.active = active;
    }
}
