package app.rx;

import io.reactivex.Maybe;
import io.reactivex.ObservableSource;

/**
 * Maybe created from an observable source.
 *
 * @param <T> the value type
 */
public final class SourceMaybe<T> extends Maybe<T> {

    /**
     * The instance holds no state; the argument only shapes the constructor signature.
     */
    public SourceMaybe(ObservableSource<T> source) {
        // The source is not kept.
    }
}
