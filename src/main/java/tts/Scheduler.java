package tts;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class Scheduler {
    /**
     * A single worker thread, so scheduled tasks never run at the same time.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    /**
     * Ignores its constructor arguments; call always returns 0.
     */
    public static class NoopCallable implements Callable {
        @Override
        public Object call() {
            return 0;
        }

        public NoopCallable(byte[] data, int offset, int length) {
        }
    }
}
