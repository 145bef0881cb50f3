/*
 * Holds a one-thread scheduled executor and AudioTask, a Callable that writes a byte range into
 * the player's cache and plays it.
 */
package tts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class Scheduler {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    /**
     * Plays a chunk of spoken audio through the shared TtsPlayer; call returns 0.
     */
    public static class AudioTask implements Callable {
        public final byte[] data;
        public final int offset;
        public final int length;

        @Override
        public Object call() throws IOException {
            TtsPlayer player = TtsPlayer.getInstance();
            File file = new File(player.cacheDir, "speech_result");
            // Every task overwrites the same speech_result file and closes it before playback, so
            // MediaPlayer reads complete data; offset and length must lie within data.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data, offset, length);
            }
            // The file path becomes the utterance id that listeners receive.
            player.utteranceId = file.getPath();
            player.playFile(file.getPath());
            return 0;
        }

        public AudioTask(byte[] data, int offset, int length) {
            this.data = data;
            this.offset = offset;
            this.length = length;
        }
    }
}
