package app.rx;

import io.reactivex.ObservableSource;
import io.reactivex.Single;

/**
 * Single created from an observable source and an item.
 *
 * @param <T> the value type
 */
public final class JustSingle<T> extends Single<T> {
    /**
     * The instance holds no state; both arguments only shape the constructor signature.
     */
    public JustSingle(ObservableSource<? extends T> source, T item) {
        // Neither argument is kept.
    }
}
