package response;

import model.Result;

/**
 * Receives the Result of a picture translation on the main thread.
 */
public interface ResponseHandler {
    void onResult(Result result);
}
