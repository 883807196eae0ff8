/*
 * Publishes a single string resource ID constant; the class cannot be instantiated.
 */
package androidx.slidingpanelayout;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
