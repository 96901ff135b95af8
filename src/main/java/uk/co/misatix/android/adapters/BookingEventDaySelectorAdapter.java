/*
 * Shows the days of a booking event as a selectable list and reports a tapped day to the
 * BookingListener. setDays supplies both the flat day list and the event, and click handling needs
 * the event's months. A tap converts the clicked position by walking the months and then looks up
 * the day in allDays.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.viewholders.DaySelectorViewHolder;
import uk.co.misatix.android.models.booking.BookingEvent;

public class BookingEventDaySelectorAdapter extends RecyclerView.Adapter<DaySelectorViewHolder>
    implements OnItemClickListener {

  private final BookingListener bookingListener;
  private List<BookingEvent.Day> allDays = new ArrayList<>();
  private BookingEvent bookingEvent;

  public BookingEventDaySelectorAdapter(BookingListener bookingListener) {
    this.bookingListener = bookingListener;
  }

  @Override public int getItemCount() {
    if (allDays == null) return 0;

    return allDays.size();
  }

  /**
   * Needs setDays to have supplied bookingEvent. The loop adds each month's day count (a null list
   * adds 0) and adjusts position at the first month where it falls inside the running total plus
   * the month number.
   */
  @Override public void onItemClick(int position) {
    List<BookingEvent.Month> allMonths = bookingEvent.getMonths();
    int totalDays = 0;
    for (int month = 1; month <= allMonths.size(); month++) {

      BookingEvent.Month eventMonth = allMonths.get(month - 1);

      if (eventMonth.getDays() == null) {
        totalDays += 0;
      } else {
        totalDays += eventMonth.getDays().size();
      }

      // Example: months of 3 and 2 days. Position 2 is below 3+1, so it becomes 2-1=1. Position 5
      // passes month 1, is below 5+2, and becomes 5-2=3. If no month matches, position stays
      // unchanged.
      if (position < totalDays + month) {
        position = position - month;
        break;
      }
    }

    // The adjusted position indexes allDays, the same list the rows were bound from.
    bookingListener.onSelectedDay(allDays.get(position));
  }

  public void setDays(List<BookingEvent.Day> days, BookingEvent event) {
    allDays = days;
    bookingEvent = event;
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(DaySelectorViewHolder holder, int position) {
    BookingEvent.Day day = allDays.get(position);
    holder.setDay(day.getTitle(), day.getAvailability());
  }

  @Override public DaySelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return DaySelectorViewHolder.inflate(parent, this);
  }
}
