package app.datepicker;

import androidx.annotation.Nullable;

import java.util.TimeZone;

/**
 * Holds an optional time and time zone.
 */
public class TimeStamp {

    /**
     * Shared instance meaning no time and no zone.
     */
    public static final TimeStamp EMPTY = new TimeStamp(null, null);

    public final @Nullable
    Long millis = null;
    public final @Nullable
    TimeZone zone = null;

    // The arguments are not stored; both fields stay null.
    public TimeStamp(@Nullable Long millis, @Nullable TimeZone zone) {

    }
}
