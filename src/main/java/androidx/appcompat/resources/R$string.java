/*
 * Exposes one string resource ID constant; the private constructor blocks instantiation.
 */
package androidx.appcompat.resources;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
