package app.datepicker;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

/**
 * Base Fragment that keeps the listeners notified when its selection changes.
 */
public abstract class SelectorFragment<S> extends Fragment {

  /**
   * Insertion ordered and duplicate free, so each listener is notified once, in the order it was
   * added.
   */
  public final LinkedHashSet<OnSelectionChangedListener<S>> onSelectionChangedListeners =
      new LinkedHashSet<>();

  /**
   * Returns false when the same listener was already registered.
   */
  public boolean addOnSelectionChangedListener(OnSelectionChangedListener<S> listener) {
    return onSelectionChangedListeners.add(listener);
  }

}
