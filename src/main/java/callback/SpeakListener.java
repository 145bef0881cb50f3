package callback;

/**
 * Actions on one talk result bubble: its play button sends the result's talk id, the other two
 * buttons its translation.
 */
public interface SpeakListener {
    void onPlayClick(String talkId);

    void onSlowPlayClick(String targetText);

    void onShareClick(String targetText);
}
