package adapter;

import com.zalnotor.translate.data.LanEntity;

/**
 * Told by LanguageAdapter which language was tapped.
 */
public interface LanguageSelectListener {
    void onLanguageSelected(LanEntity entity);
}
