package listener;

/**
 * Told by LanguageSelect when its language changes: the source selector calls the first method,
 * the target selector the second.
 */
public interface LanguageChangeListener {
    void onSourceLanguageChanged(String code);

    void onTargetLanguageChanged(String code);
}
