/*
 * Shows an activity's full schedule in a vertical list. onCreate reads the activity from the
 * intent, attaches a ScheduleAdapter with a linear layout manager, and then requests the schedule.
 * SafeCallback sends the outcome back to this screen as an ApiTarget: a response is handed to the
 * adapter, and a failure shows a short network-error toast.
 */
package uk.co.misatix.android.activities.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.adapters.ScheduleAdapter;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.responses.ScheduleResponse;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.models.activity.Activity;

public class EventScheduleActivity extends BaseActivity implements ApiTarget<ScheduleResponse> {
    public static Intent createIntent(Context context, Activity activity) {
        Intent intent = new Intent(context, EventScheduleActivity.class);
        intent.putExtra("activity", activity);
        intent.putExtra("title", "Full Schedule");

        return intent;
    }

    private Activity activity;
    /**
     * Created with the screen and reused for its lifetime; each response is passed to it through
     * setResponse.
     */
    private ScheduleAdapter scheduleAdapter = new ScheduleAdapter();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.notes_container)
    View notesContainer;

    @BindView(R.id.notes)
    TextView notesTextView;

    private void loadData() {
        // Requires activity to be set, since its id is the request parameter. The SafeCallback
        // wraps this screen so results arrive in onExecuteResponse or onFail.
        API.Creator.create(this).getEventSchedule(activity.id.toString()).enqueue(new SafeCallback<>(this));
    }

    @Override
    protected UUID getEntityID() {
        return activity.id;
    }

    @Override
    public String getScreenName() {
        return "Event_Schedule_" + activity.getScreenName();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_event_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadData, which dereferences activity.id.
        activity = (Activity)getIntent().getSerializableExtra("activity");

        // The adapter is attached before the request starts, so a response can fill the list
        // directly.
        recyclerView.setAdapter(scheduleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadData();
    }

    @Override
    public void onFail() {
        // A failure only shows a toast; the list keeps whatever it held and nothing retries the
        // request.
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onExecuteResponse(ScheduleResponse response) {
        this.scheduleAdapter.setResponse(response);
    }
}
