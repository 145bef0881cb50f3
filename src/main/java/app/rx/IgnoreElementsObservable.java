package app.rx;

import io.reactivex.Completable;
import io.reactivex.ObservableSource;

/**
 * Completable created from an observable source.
 *
 * @param <T> the value type
 */
public final class IgnoreElementsObservable<T> extends Completable {

    /**
     * The instance holds no state; the argument only shapes the constructor signature.
     */
    public IgnoreElementsObservable(ObservableSource<T> source) {
        // The source is not kept.
    }
}
