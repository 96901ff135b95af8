/*
 * Feeds a RecyclerView with one of two ticket lists, upcoming or past, chosen by a mode field that
 * each list setter switches to its own type before refreshing the list. The item count, the layout
 * inflated for new rows and the bind overload used all follow that mode. One ViewHolder class
 * serves both kinds of row. Its bind methods fill the title and date and pass row taps to the
 * ticket listener. For upcoming tickets they also load the image and wire a calendar button that
 * adds the ticket's events, asking for permission through the calendar listener when adding fails.
 */
package uk.co.misatix.android.activities.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.activities.profile.TicketAdapter.Companion.Type;
import uk.co.misatix.android.components.misc.RoundedCornersTransformation;
import uk.co.misatix.android.models.activity.CalendarInstance;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.history.PastTicket;
import uk.co.misatix.android.models.history.UpcomingTicket;
import uk.co.misatix.android.util.ContextExtensionsKt;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Tracking;

/**
 * Keeps both lists at once but shows one, so switching mode leaves the other list in place until
 * its setter replaces it.
 */
public final class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {

    public static final Companion Companion = new Companion(null);
    private List<? extends PastTicket> pastTickets;
    private final Context context;
    private List<? extends UpcomingTicket> upcomingTickets;
    /**
     * Starts as UPCOMING and is changed only by setUpcomingTickets or setPastTickets, so whichever
     * setter ran last decides what the adapter shows.
     */
    private Type currentType;
    /**
     * Both listeners are optional. With no ticket listener a row tap does nothing, and with no
     * permission listener a failed calendar add is left as it is.
     */
    private TicketListFragment.TicketListener ticketListener;
    private CalendarPermissionListener calendarPermissionListener;

    public static final class Companion {

        /**
         * Ordinals 0 and 1 are what getItemCount, onBindViewHolder and onCreateViewHolder switch
         * on, so reordering these constants would swap the modes.
         */
        public enum Type {
            UPCOMING,
            PAST,
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TicketAdapter(Context context) {
        this.context = context;
        this.currentType = Type.UPCOMING;
    }

    public final CalendarPermissionListener getCalendarPermissionListener() {
        return this.calendarPermissionListener;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A list that was never set counts as zero rows; for example, a new adapter is in UPCOMING
        // mode with no list, so it reports 0. With only two constants the final throw is not
        // reached.
        Type type = this.currentType;
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            List<? extends UpcomingTicket> list = this.upcomingTickets;
            if (list != null) {
                return list.size();
            }
            return 0;
        } else if (ordinal == 1) {
            List<? extends PastTicket> list2 = this.pastTickets;
            if (list2 != null) {
                return list2.size();
            }
            return 0;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final List<PastTicket> getPastTickets() {
        return (List<PastTicket>) this.pastTickets;
    }

    public final TicketListFragment.TicketListener getTicketListener() {
        return this.ticketListener;
    }

    public final List<UpcomingTicket> getUpcomingTickets() {
        return (List<UpcomingTicket>) this.upcomingTickets;
    }

    public final void setCalendarPermissionListener(CalendarPermissionListener calendarPermissionListener) {
        this.calendarPermissionListener = calendarPermissionListener;
    }

    /**
     * Replaces the list and switches to PAST mode; notifyDataSetChanged makes the RecyclerView
     * read the count again and rebind every row.
     */
    public final void setPastTickets(List<? extends PastTicket> list) {
        this.pastTickets = list;
        this.currentType = Type.PAST;
        notifyDataSetChanged();
    }

    public final void setTicketListener(TicketListFragment.TicketListener ticketListener) {
        this.ticketListener = ticketListener;
    }

    /**
     * Same as setPastTickets, but for UPCOMING mode.
     */
    public final void setUpcomingTickets(List<? extends UpcomingTicket> list) {
        this.upcomingTickets = list;
        this.currentType = Type.UPCOMING;
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // checkNotNullParameter throws if the holder is null, and the parent check below works the
        // same way.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Type type = this.currentType;
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            List<? extends UpcomingTicket> list = this.upcomingTickets;
            // Three arguments select the UpcomingTicket overload of bind. A null element in the
            // list reaches bind as null, which then only sets the row tap handler.
            viewHolder.bind(list != null ? list.get(position) : null, this.ticketListener, this.calendarPermissionListener);
        } else if (ordinal == 1) {
            List<? extends PastTicket> list2 = this.pastTickets;
            viewHolder.bind(list2 != null ? list2.get(position) : null, this.ticketListener);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The layout is chosen from the current mode, not from the view type argument: cell_ticket
        // for upcoming rows, cell_past_ticket for past rows, both wrapped in the same ViewHolder.
        Type type = this.currentType;
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_ticket, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…ll_ticket, parent, false)");
            // Passes the adapter's context rather than the parent's; the holder uses it for the
            // image load and the date string and skips both when it is null.
            return new ViewHolder(inflate, this.context);
        } else if (ordinal == 1) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_past_ticket, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "LayoutInflater.from(pare…st_ticket, parent, false)");
            return new ViewHolder(inflate2, this.context);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        /**
         * Drawable the calendar button had when the row was inflated, kept so that a recycled row
         * can get its icon back after showCheck replaced it. It is null when the layout has no
         * view with that id.
         */
        private final Drawable calendarIcon;

        public ViewHolder(View view, Context context) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.context = context;
            ImageButton calendarButton = (ImageButton) view.findViewById(R.id.imageview_cell_ticket_calendar);
            this.calendarIcon = calendarButton != null ? calendarButton.getDrawable() : null;
        }

        /**
         * Marks the calendar button as done: it drops the click handler so further taps do
         * nothing, and shows the check icon until the next bind resets both.
         */
        final void showCheck() {
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            ((ImageButton) view.findViewById(R.id.imageview_cell_ticket_calendar)).setOnClickListener(null);
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            ((ImageButton) view2.findViewById(R.id.imageview_cell_ticket_calendar)).setImageResource(R.drawable.icon_check);
        }

        public final void bind(final UpcomingTicket upcomingTicket, final TicketListFragment.TicketListener ticketListener, final CalendarPermissionListener calendarPermissionListener) {
            // Set before the null check, so a row bound with a null ticket still forwards taps,
            // passing null to the listener.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ticketListener != null) {
                        ticketListener.onUpcomingTicketClicked(upcomingTicket);
                    }
                }
            });
            // With a null ticket, the image, texts and calendar button keep whatever a recycled
            // row showed before.
            if (upcomingTicket != null) {
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(6, 0);
                if (this.context != null) {
                    // The image is loaded only when the holder has a context. fit resizes the
                    // image to the measured size of the image view, and centerCrop crops it to
                    // fill that view.
                    RequestCreator request = Picasso.with(this.context).load(upcomingTicket.getImageURL());
                    request.transform(roundedCornersTransformation);
                    request.fit();
                    request.centerCrop();
                    View view = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "itemView");
                    request.into((ImageView) view.findViewById(R.id.imageview_cell_ticket));
                }
                View view2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "itemView");
                TextView textView = (TextView) view2.findViewById(R.id.textview_cell_ticket_title);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.textview_cell_ticket_title");
                textView.setText(upcomingTicket.getName());
                View view3 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view3, "itemView");
                TextView textView2 = (TextView) view3.findViewById(R.id.textview_cell_ticket_date);
                Intrinsics.checkNotNullExpressionValue(textView2, "itemView.textview_cell_ticket_date");
                textView2.setText(Dates.friendlyDate(upcomingTicket.getNextDate()));
                View view4 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view4, "itemView");
                ((ImageButton) view4.findViewById(R.id.imageview_cell_ticket_calendar)).setImageDrawable(this.calendarIcon);
                ((ImageButton) view4.findViewById(R.id.imageview_cell_ticket_calendar)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is tracked before any add is tried. first throws if the ticket
                        // has no calendar instances, and in that case nothing is added.
                        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(getContext()).setEventFields("Calendar", "Add", "Booking");
                        List<CalendarInstance> calendarInstances = upcomingTicket.getCalendarInstances();
                        Intrinsics.checkNotNullExpressionValue(calendarInstances, "ticket.calendarInstances");
                        Tracking.track(builder.setEntityID(CollectionsKt.first(calendarInstances).getId()).build());
                        Context context = getContext();
                        // If the events could not be added, ask for calendar permission and retry afterwards
                        if (context != null && !ContextExtensionsKt.addAllEvent(context, upcomingTicket, new Function0() {
                            @Override
                            public Object invoke() {
                                showCheck();
                                return kotlin.Unit.INSTANCE;
                            }
                        })) {
                            if (calendarPermissionListener != null) {
                                calendarPermissionListener.askForPermission(new Function0() {
                                    @Override
                                    public Object invoke() {
                                        // The result of the retry is not checked; the check icon
                                        // appears only if its callback runs.
                                        ContextExtensionsKt.addAllEvent(getContext(), upcomingTicket, new Function0() {
                                            @Override
                                            public Object invoke() {
                                                showCheck();
                                                return kotlin.Unit.INSTANCE;
                                            }
                                        });
                                        return kotlin.Unit.INSTANCE;
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }

        public final Context getContext() {
            return this.context;
        }

        /**
         * Past rows have no image or calendar button; only the title, the order date and the row
         * tap are set.
         */
        public final void bind(final PastTicket pastTicket, final TicketListFragment.TicketListener ticketListener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ticketListener != null) {
                        ticketListener.onPastTicketClicked(pastTicket);
                    }
                }
            });
            if (pastTicket != null) {
                View view = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                TextView textView = (TextView) view.findViewById(R.id.textview_cell_ticket_title);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.textview_cell_ticket_title");
                textView.setText(pastTicket.getName());
                View view2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "itemView");
                TextView textView2 = (TextView) view2.findViewById(R.id.textview_cell_ticket_date);
                Intrinsics.checkNotNullExpressionValue(textView2, "itemView.textview_cell_ticket_date");
                Context context = this.context;
                // The order date is formatted into a string resource that takes one argument; with
                // no context the date text is set to null.
                textView2.setText(context != null ? context.getString(R.string.ticket_list_order_date, Dates.friendlyDate(pastTicket.getOrderDate())) : null);
            }
        }
    }
}
