package request;

import response.ResponseHandler;

/**
 * Carries the handler that an upload's Result is delivered to.
 */
public class RequestCallback {
    public final ResponseHandler listener;

    public RequestCallback(ResponseHandler listener) {
        this.listener = listener;
    }
}
