/*
 * Holds one string resource ID, shared in value across these packages; not instantiable.
 */
package androidx.vectordrawable.animated;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 0x7f0e004a;

    private R$string() {
    }
}
