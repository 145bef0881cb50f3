/*
 * Declares one abstract step that takes a TranslateRequest and a ResultListener.
 */
package callback;

import listener.ResultListener;
import request.TranslateRequest;

public abstract class ResultHandler {
    public abstract void handle(TranslateRequest request, ResultListener listener);
}
