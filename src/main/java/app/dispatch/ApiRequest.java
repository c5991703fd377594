package app.dispatch;

/**
 * The request a fetch belongs to; a cancelled one gets no result.
 */
interface ApiRequest {
    boolean isCancelled();
}
