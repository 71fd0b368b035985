/*
 * Splits the float-state check into an allowed path and a denied path.
 */
package clean;

/**
 * The answer of FloatWindowSettings.checkFloatState: exactly one of the two is called.
 */
public interface FloatCheckCallback {
    void onAllowed();

    void onDenied();
}
