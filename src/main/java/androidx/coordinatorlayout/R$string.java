/*
 * Holds one string resource ID, matching the other packages' value; not instantiable.
 */
package androidx.coordinatorlayout;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
