/*
 * Lists an event's calendar instances in a RecyclerView, with an optional notice above them. The
 * factory puts the instances, notice, event and upcoming flag in the arguments and hands the
 * calendar permission listener over directly. onViewCreated calls init, which reads the arguments
 * back, falls back to the host activity for the listener, and builds and fills an InstanceAdapter.
 * On the upcoming list with more than one instance, an extra entry goes at the head of the list.
 * The static access methods expose the private fields to code outside the class.
 */
package uk.co.misatix.android.fragments.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.activity.CalendarInstance;

public final class InstanceListFragment extends BaseFragment {
    /**
     * Created in init, so it is null until the view exists.
     */
    private InstanceAdapter instanceAdapter;
    private List<CalendarInstance> instances;
    private String notice;
    private Activity eventActivity;
    private boolean isUpcoming;
    /**
     * Set by newInstance, or in init from the host activity when that implements the interface; it
     * may stay null.
     */
    private CalendarPermissionListener calendarPermissionListener;

    public static final CalendarPermissionListener access$getCalendarPermissionListener$p(InstanceListFragment fragment) {
        return fragment.calendarPermissionListener;
    }

    public static final Activity access$getEventActivity$p(InstanceListFragment fragment) {
        return fragment.eventActivity;
    }

    public static final List access$getInstances$p(InstanceListFragment fragment) {
        return fragment.instances;
    }

    public static final String access$getNotice$p(InstanceListFragment fragment) {
        return fragment.notice;
    }

    public static final boolean access$isUpcoming$p(InstanceListFragment fragment) {
        return fragment.isUpcoming;
    }

    private final void init() {
        // Unchecked cast: the bundle must hold the list that newInstance stored, which needs a
        // Serializable list.
        this.instances = (List<CalendarInstance>) getArguments().getSerializable("instances");
        this.notice = getArguments().getString("notice");
        this.eventActivity = (Activity) getArguments().getSerializable("eventActivity");
        this.isUpcoming = getArguments().getBoolean("isUpcoming");
        // A recreated fragment loses the listener set by newInstance, so the host activity is used
        // if it implements the interface; a listener that is already set is kept.
        if (this.calendarPermissionListener == null && getActivity() instanceof CalendarPermissionListener) {
            this.calendarPermissionListener = (CalendarPermissionListener) getActivity();
        }
        TextView noticeTxtView = (TextView)this.getView().findViewById(R.id.textview_instance_notice);
        Intrinsics.checkNotNullExpressionValue(noticeTxtView, "textview_instance_notice");
        // The notice stays hidden unless a notice string was given.
        noticeTxtView.setVisibility(View.GONE);
        // The adapter takes the listener at construction, so the listener has to be resolved
        // before this line.
        this.instanceAdapter = new InstanceAdapter(this.getContext(), this.eventActivity, this.isUpcoming, this.calendarPermissionListener);
        RecyclerView recyclerView = (RecyclerView)this.getView().findViewById(R.id.recyclerview_instance_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.instanceAdapter);
        String notice = this.notice;
        if (notice != null) {
            TextView noticeView = (TextView)this.getView().findViewById(R.id.textview_instance_notice);
            Intrinsics.checkNotNullExpressionValue(noticeView, "textview_instance_notice");
            noticeView.setText(notice);
            noticeView = (TextView)this.getView().findViewById(R.id.textview_instance_notice);
            Intrinsics.checkNotNullExpressionValue(noticeView, "textview_instance_notice");
            noticeView.setVisibility(View.VISIBLE);
        }

        List<CalendarInstance> currentInstances = this.instances;
        // With no instances in the arguments, the adapter is left without any.
        if (currentInstances != null) {
            // A mutable copy lets the extra entry be added without changing the list held in the
            // arguments.
            List instances = CollectionsKt.toMutableList((Collection)currentInstances);
            // For example, an upcoming list of 3 instances gives the adapter 4 entries, the first
            // one starting and ending now, with a null third value. With a single instance, or
            // when not upcoming, the list is passed as is; InstanceAdapter decides how the first
            // entry is shown.
            if (this.isUpcoming && currentInstances.size() > 1) {
                instances.add(0, new CalendarInstance(new DateTime(), new DateTime(), null));
            }

            InstanceAdapter adapter = this.instanceAdapter;
            if (adapter != null) {
                adapter.setInstances(instances);
            }

        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_instance_list, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.init();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final InstanceListFragment.Companion Companion = new InstanceListFragment.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        /**
         * The instances, notice, event and tab are kept in the arguments. The permission listener
         * is passed straight to the adapter; a recreated fragment takes its activity instead.
         */
        public final InstanceListFragment newInstance(List<CalendarInstance> instances, String notice2, Activity eventActivity, boolean isUpcoming, CalendarPermissionListener calendarPermissionListener) {
            InstanceListFragment fragment = new InstanceListFragment();
            Bundle args = new Bundle();
            args.putSerializable("instances", (Serializable) instances);
            args.putString("notice", notice2);
            args.putSerializable("eventActivity", eventActivity);
            args.putBoolean("isUpcoming", isUpcoming);
            fragment.setArguments(args);
            fragment.calendarPermissionListener = calendarPermissionListener;
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
