/*
 * Static slot for one exit listener shared across the package.
 */
package mirabex.payment;

public class CallbackHolder {
    public static Callback listener;

    public interface Callback {
        void onExit();
    }
}
