/*
 * Publishes two string resource ID constants in a holder class whose private constructor blocks
 * instantiation.
 */
package com.google.firebase.installations;

public final class R$string {
    public static final int common_google_play_services_unknown_issue = 0x7f0e0026;
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
