/*
 * Sends MediaPlayer's end-of-playback callback to TtsPlayer.stop(true), which reports success and
 * releases the player.
 */
package tts;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final TtsPlayer ttsPlayer;

    public CompletionListener(TtsPlayer ttsPlayer) {
        this.ttsPlayer = ttsPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.ttsPlayer.stop(true);
    }
}
