/*
 * Wraps a pending synchronous dispatch as a TaskContinuation. The constructor captures the
 * listener, parameter source, executor and request. execute forwards to runTask, which hands them
 * to Dispatcher.runSync.
 */
package app.dispatch;

import java.util.concurrent.Executor;

class SyncFetcher implements TaskContinuation {
    final Dispatcher dispatcher;
    final Listener listener;
    final TaskContinuation paramSource;
    final Executor executor;
    final ApiRequest request;

    SyncFetcher(Dispatcher dispatcher, Listener listener, TaskContinuation paramSource, Executor executor, ApiRequest request) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.paramSource = paramSource;
        this.executor = executor;
        this.request = request;
    }


    /**
     * Passes on the dispatcher argument given at call time, not the stored field, and returns
     * null, so execute's Object result carries no value.
     */
    public Void runTask(Dispatcher dispatcher)  {
        Dispatcher.runSync(this.listener, this.paramSource, dispatcher, this.executor, this.request);
        return null;
    }

    @Override
    public Object execute(Dispatcher dispatcher) {
        return runTask(dispatcher);
    }
}
