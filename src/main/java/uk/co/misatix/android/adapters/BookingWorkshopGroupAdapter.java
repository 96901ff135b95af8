/*
 * Lists grouped workshop tickets. Each row shows a group's title above a nested vertical list of
 * that group's tickets, run by its own BookingWorkshopTicketAdapter. setGroups replaces the data
 * and redraws, and a null list counts as empty. The Listener is forwarded to each nested ticket
 * adapter so ticket taps reach the caller.
 */
package uk.co.misatix.android.adapters;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.GroupedTickets;
import uk.co.misatix.android.models.booking.WorkshopTicket;

public class BookingWorkshopGroupAdapter extends RecyclerView.Adapter<BookingWorkshopGroupAdapter.ViewHolder> {

  private List<GroupedTickets> groups;

  /**
   * Used by row holders to build the nested list's layout manager, divider and ticket adapter.
   */
  private Context context;
  private Listener listener;

  public BookingWorkshopGroupAdapter(Context context) {
    this.context = context;
  }

  @Override public int getItemCount() {
    return groups != null ? groups.size() : 0;
  }

  public void setGroups(List<GroupedTickets> groups) {
    this.groups = groups;
    notifyDataSetChanged();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override public void onBindViewHolder(ViewHolder viewHolder, int position) {
    viewHolder.setupView(groups.get(position));
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.cell_booking_workshop_group, viewGroup, false);
    return new ViewHolder(view);
  }

  /**
   * A non-static inner class, so it can use the outer adapter's context and listener. The nested
   * list setup is done once per holder and reused across binds.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textview_workshop_group_title) TextView groupTitle;
    @BindView(R.id.recyclerview_tickets) RecyclerView ticketsRV;

    private BookingWorkshopTicketAdapter bookingWorkshopTicketAdapter;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      ticketsRV.setHasFixedSize(false);
      ticketsRV.setLayoutManager(new LinearLayoutManager(context));
      DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
      itemDecor.setDrawable(ContextCompat.getDrawable(context, R.drawable.cell_divider));
      ticketsRV.addItemDecoration(itemDecor);

      bookingWorkshopTicketAdapter = new BookingWorkshopTicketAdapter(context);
      // The listener is read when the holder is built, so setListener must be called before rows
      // are created; a later call does not reach existing holders.
      bookingWorkshopTicketAdapter.setListener(listener);
      ticketsRV.setAdapter(bookingWorkshopTicketAdapter);
    }

    public void setupView(GroupedTickets groupedTickets) {
      groupTitle.setText(groupedTickets.getTitle());
      // Rebinding a recycled row only swaps the tickets in its existing nested adapter.
      bookingWorkshopTicketAdapter.setScheduleTickets(groupedTickets.getTickets());
    }
  }

  public interface Listener {

    void onClick(WorkshopTicket ticketOption);
  }
}
