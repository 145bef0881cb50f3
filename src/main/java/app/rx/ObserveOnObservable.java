/*
 * Moves the signals of a source observable onto a scheduler worker, so the downstream observer is
 * called on that worker's thread. subscribeActual wraps the downstream in an ObserveOnObserver,
 * which queues items and schedules itself as a Runnable. An atomic counter makes sure that only
 * one drain runs at a time. The queue is the fused upstream queue when the source supports fusion,
 * and otherwise a bounded single-producer, single-consumer queue. Downstream may fuse as well and
 * then pull items through poll. Terminal events are delivered at most once, as the cancelled flag
 * shows.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

/**
 * Observable that delivers the signals of its source through a scheduler worker.
 *
 * @param <T> the element type
 */
public final class ObserveOnObservable<T> extends AbstractSourceObservable<T, T> {
    /**
     * The scheduler whose worker delivers the signals; the trampoline scheduler skips the queue
     * and worker entirely.
     */
    public final Scheduler scheduler;

    /**
     * When true, an error waits until every queued item has been delivered; when false, it goes
     * out at once and discards what is queued.
     */
    public final boolean delayError;

    /**
     * Capacity of the fallback queue used when the source cannot be fused.
     */
    public final int bufferSize;

    public ObserveOnObservable(ObservableSource<T> source, Scheduler scheduler, boolean delayError,
                           int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        Scheduler sch = scheduler;

        // The trampoline scheduler runs on the calling thread and needs no thread hop, so the
        // source is subscribed directly, with no queue or worker.
        if (sch instanceof TrampolineScheduler) {
            ((Observable<T>) source).subscribe(t);
        } else
        {
            // Each subscription gets its own worker, so the signals for one observer run one after
            // another and in order.
            Scheduler.Worker w = sch.createWorker();

            ((Observable<T>) source).subscribe(new ObserveOnObserver<T>(t, w, delayError, bufferSize));
        }
    }

    /**
     * Observer that queues signals and drains them on the worker.
     *
     * @param <T> the value type
     */
    public static final class ObserveOnObserver<T>
            extends
            BasicIntQueueDisposable<T>
            implements Observer<T>, Runnable {

        public final Observer<? super T> downstream;

        public final Scheduler.Worker worker;

        public final boolean delayError;

        public final int bufferSize;

        /**
         * Either the fused upstream queue or a new SpscArrayQueue, set in onSubscribe before
         * downstream is told of the subscription.
         */
        public SimpleQueue<T> queue;

        public Disposable upstream;

        /**
         * Set when downstream fuses; run then sends wake-up signals instead of items, and dispose
         * leaves the queue for downstream to clear.
         */
        public boolean outputFused;

        /**
         * SYNC, ASYNC or 0, the fusion mode agreed with upstream; ASYNC means onNext carries no
         * item to enqueue.
         */
        public int sourceMode;

        /**
         * Volatile because upstream sets it on its own thread while the worker reads it; it is
         * written after error, so a reader that sees done also sees the error.
         */
        public volatile boolean done;

        public Throwable error;

        /**
         * Once set, no further signal reaches downstream and every loop exits.
         */
        public volatile boolean cancelled;

        public ObserveOnObserver(Observer<? super T> actual, Scheduler.Worker worker, boolean delayError, int bufferSize) {
            this.downstream = actual;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        @Override
        public int requestFusion(int mode) {
            // Only async fusion is offered downstream; a sync-only request gets NONE. Once fused,
            // downstream pulls items through poll, and run sends onNext(null) as a wake-up.
            if ((mode & QueueDisposable.ASYNC) != 0) {
                outputFused = true;
                return QueueDisposable.ASYNC;
            }
            return QueueDisposable.NONE;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A null or second Disposable is reported to the global error handler; a second one is
            // also disposed right away, and neither is stored.
            Disposable current = upstream;
            boolean valid = false;
            if (d == null) {
                RxJavaPlugins.onError(new NullPointerException("next is null"));
            } else if (current != null) {
                d.dispose();
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            } else {
                valid = true;
            }
            if (valid) {
                upstream = d;
                // Try to fuse with a queue-backed upstream
                if (d instanceof QueueDisposable) {
                    QueueDisposable<T> qd = (QueueDisposable<T>) d;

                    // With sync fusion the fused queue already holds every item, so done is set
                    // and a drain starts at once; no onNext will follow.
                    int fusionMode = qd.requestFusion(QueueDisposable.ANY | QueueDisposable.BOUNDARY);
                    if (fusionMode == QueueDisposable.SYNC) {
                        sourceMode = fusionMode;
                        queue = qd;
                        done = true;

                        downstream.onSubscribe(this);

                        drain();
                        return;
                    }
                    // With async fusion upstream fills the fused queue itself, and onNext only
                    // signals that data is ready.
                    if (fusionMode == QueueDisposable.ASYNC) {
                        sourceMode = fusionMode;
                        queue = qd;

                        downstream.onSubscribe(this);

                        return;
                    }
                }

                // Without fusion, items from onNext are copied into this bounded queue and polled
                // back on the worker.
                queue = new SpscArrayQueue<T>(bufferSize);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // After a terminal signal, or in SYNC mode where done is set from the start, further
            // items are ignored.
            if (done) {
                return;
            }

            // In async mode the item is already in the fused queue, so only a drain is triggered.
            if (sourceMode != QueueDisposable.ASYNC) {
                queue.offer(t);
            }
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error cannot reach downstream, so it goes to the global error
            // handler instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            drain();
        }

        @Override
        public void dispose() {
            // Disposing stops upstream and the worker first, then clears the queue only if the
            // counter was 0, meaning no drain owns the queue; the increment also keeps any later
            // drain from being scheduled.
            if (!cancelled) {
                cancelled = true;
                upstream.dispose();
                worker.dispose();
                if (!outputFused && getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        /**
         * The counter counts pending drain requests: only the call that moves it from 0 to 1
         * schedules run, and the other calls just raise it so the running loop goes round again.
         */
        public void drain() {
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            // In fused output mode the items stay in the queue for downstream to poll; run only
            // signals readiness through onNext(null) and delivers the terminal event.
            if (outputFused) {
                int missed = 1;

                for (; ; ) {
                    if (cancelled) {
                        return;
                    }

                    boolean d = done;
                    Throwable ex = error;

                    // Without delayError, an error is sent before the wake-up, so downstream does
                    // not poll after failure.
                    if (!delayError && d && ex != null) {
                        cancelled = true;
                        downstream.onError(error);
                        worker.dispose();
                        return;
                    }

                    downstream.onNext(null);

                    if (d) {
                        cancelled = true;
                        ex = error;
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        worker.dispose();
                        return;
                    }

                    // Example: two onNext calls during a pass raise the counter from 1 to 3;
                    // subtracting 1 leaves 2, so the loop runs again, then subtracting 2 leaves 0
                    // and it exits.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                }
            }

            // Normal path: empty the queue into downstream, then check the counter to see if more
            // work arrived during the pass.
            int missed = 1;

            final SimpleQueue<T> q = queue;
            final Observer<? super T> a = downstream;

            for (; ; ) {
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                for (; ; ) {
                    // done is read before polling, so "done and the poll came back empty" proves
                    // that no more items can arrive; reading it after the poll could miss an item
                    // offered in between.
                    boolean d = done;
                    T v;

                    boolean empty;

                    try {
                        v = q.poll();

                        empty = v == null;
                    } catch (Throwable ex) {
                        // Fatal errors are rethrown; any other poll failure cancels upstream,
                        // drops the queue and ends downstream with that error.
                        Exceptions.throwIfFatal(ex);
                        cancelled = true;
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Returns true when the loop must stop. A cancellation clears the queue. With delayError,
         * termination waits for an empty queue. Without it, an error ends things at once and the
         * queue is cleared, while completion still waits for the queue to empty.
         */
        public boolean checkTerminated(boolean d, boolean empty, Observer<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                Throwable ex = error;
                if (delayError) {
                    if (empty) {
                        cancelled = true;
                        if (ex != null) {
                            a.onError(ex);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    if (ex != null) {
                        cancelled = true;
                        queue.clear();
                        a.onError(ex);
                        worker.dispose();
                        return true;
                    }
                    if (empty) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * poll, clear and isEmpty serve a fused downstream and pass straight through to the
         * current queue.
         */
        @Override
        public T poll() throws Exception {
            return queue.poll();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }
    }
}
