package app.datepicker;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

/**
 * An OnItemClickListener for the calendar grid, which forwards clicks on days of the shown month
 * to the day click listener of the months adapter.
 */
public class CalendarGridItemClickListener implements AdapterView.OnItemClickListener {

  public final MonthsAdapter monthsAdapter;
  public final MaterialCalendarGridView gridView;

  public CalendarGridItemClickListener(MonthsAdapter monthsAdapter, MaterialCalendarGridView gridView) {
    this.monthsAdapter = monthsAdapter;
    this.gridView = gridView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The range check drops clicks on padding cells before and after the month, which belong to no
    // day of this month.
    final CalendarAdapter adapter = gridView.getAdapter();
    if (position >= adapter.firstPositionInMonth() && position <= adapter.lastPositionInMonth()) {
      monthsAdapter.dayClickListener.onDayClick(gridView.getAdapter().getItem(position));
    }
  }
}
