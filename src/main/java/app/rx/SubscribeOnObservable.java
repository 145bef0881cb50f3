/*
 * Subscribes to a source on a scheduler thread instead of the calling thread. subscribeActual
 * first hands the downstream a SubscribeOnObserver, then schedules a SubscribeTask that subscribes
 * the source with that same observer. The observer holds the scheduled task in itself and the
 * upstream in a separate reference, so one dispose call cancels both.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * Subscribes to the source on the specified scheduler.
 *
 * @param <T> the value type
 */
public final class SubscribeOnObservable<T> extends AbstractSourceObservable<T, T> {
    public final Scheduler scheduler;

    public SubscribeOnObservable(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // The downstream receives its disposable before scheduling, so it can dispose even before
        // the source has been subscribed.
        observer.onSubscribe(parent);

        // The scheduled task's disposable is stored in the observer itself; if the observer was
        // already disposed, the task is disposed instead.
        DisposableHelper.replace(parent, scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    /**
     * Observer that forwards signals to another observer and disposes both
     * the upstream and the scheduled task.
     *
     * @param <T> the value type
     */
    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        /**
         * Holds the source's disposable, which is set on the scheduler thread once the task runs.
         */
        public final AtomicReference<Disposable> upstreamDisposable;

        public SubscribeOnObserver(Observer<? super T> actual) {
            this.downstream = actual;
            this.upstreamDisposable = new AtomicReference<Disposable>();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream already holds this observer as its disposable, so the upstream one is
            // only stored and not forwarded.
            DisposableHelper.replace(upstreamDisposable, d);
        }

        @Override
        public void dispose() {
            // Disposing both references cancels a task that has not run yet as well as an active
            // upstream.
            DisposableHelper.dispose(upstreamDisposable);
            DisposableHelper.dispose(this);
        }
    }

    /**
     * Task for subscribing to the source observable on a scheduler.
     */
    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            ((Observable<T>) source).subscribe(observer);
        }
    }
}
