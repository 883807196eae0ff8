/*
 * Exposes two string resource ID constants; the private constructor keeps this holder from being
 * instantiated.
 */
package com.google.firebase;

public final class R$string {
    public static final int common_google_play_services_unknown_issue = 0x7f0e0026;
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
