/*
 * Provides one string resource ID constant in an uninstantiable holder class.
 */
package androidx.vectordrawable;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
