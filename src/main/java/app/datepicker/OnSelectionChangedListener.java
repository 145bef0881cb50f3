package app.datepicker;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A listener for changes dates selection.
 *
 * @param <S> The selected date type
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class OnSelectionChangedListener<S> {

  /** Called when the date selection made the given {@code selection}. */
  public abstract void onSelectionChanged(@NonNull S selection);
}
