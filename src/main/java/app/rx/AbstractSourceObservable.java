package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base class for observables that wrap an upstream source.
 *
 * @param <T> the source element type
 * @param <U> the output element type
 */
public abstract class AbstractSourceObservable<T, U> extends Observable<U> {
    public final ObservableSource<T> source;

    /**
     * Subclasses subscribe to this source from subscribeActual. It is fixed at construction.
     */
    public AbstractSourceObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
