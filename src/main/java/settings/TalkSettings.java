package settings;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A talk result bubble: enabled tells whether its translation can be spoken.
 */
public class TalkSettings extends LinearLayout {
    public boolean enabled;

    public TalkSettings(Context context) {
        super(context);
    }
}
