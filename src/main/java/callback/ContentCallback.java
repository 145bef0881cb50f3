package callback;

/**
 * Told by a list adapter on every refresh whether its list has rows.
 */
public interface ContentCallback {
    void showContent();

    void showEmpty();
}
