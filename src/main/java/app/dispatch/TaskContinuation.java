package app.dispatch;

/**
 * A step that runs with a dispatcher and yields a result.
 */
interface TaskContinuation {
    Object execute(Dispatcher dispatcher);
}
