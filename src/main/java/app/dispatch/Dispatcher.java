package app.dispatch;

import java.util.concurrent.Executor;

/**
 * Runs a continuation and hands its result to the listener unless the request was cancelled.
 */
class Dispatcher {

    /**
     * The continuation runs on the executor.
     */
    static void runAsync(final Listener listener, final TaskContinuation paramSource, final Dispatcher dispatcher, Executor executor, final ApiRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(listener, paramSource.execute(dispatcher), request);
            }
        });
    }

    /**
     * The continuation runs on the calling thread; its result reaches the listener on the executor.
     */
    static void runSync(final Listener listener, TaskContinuation paramSource, Dispatcher dispatcher, Executor executor, final ApiRequest request) {
        final Object result = paramSource.execute(dispatcher);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(listener, result, request);
            }
        });
    }

    private static void deliver(Listener listener, Object result, ApiRequest request) {
        if (!request.isCancelled()) {
            listener.onResult(result);
        }
    }
}
