package app.dispatch;

/**
 * Receives the result of a continuation.
 */
interface Listener {
    void onResult(Object result);
}
