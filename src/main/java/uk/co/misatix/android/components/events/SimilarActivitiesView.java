/*
 * Shows a subtitle naming an activity above a wrapping list of similar activities. setupView
 * inflates the layout into this view, fills the subtitle and creates the adapter that carries the
 * click action. setSimilarActivities then hands a list to that adapter. setupView must run first:
 * until then the adapter field is null and setSimilarActivities quietly drops the list. None of
 * the constructors inflates anything.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.SimilarActivitiesAdapter;
import uk.co.misatix.android.models.cards.SimilarActivity;

public final class SimilarActivitiesView extends RelativeLayout {
    /**
     * Null until setupView runs; shared by setupView, which creates it, and setSimilarActivities,
     * which feeds it.
     */
    private SimilarActivitiesAdapter similarActivitiesAdapter;

    public SimilarActivitiesView(Context context) {
        super(context);
    }

    public final void setSimilarActivities(List<SimilarActivity> similarActivities) {
        // A null list throws even when no adapter exists yet and the data would be dropped anyway.
        Intrinsics.checkNotNullParameter(similarActivities, "similarActivities");
        SimilarActivitiesAdapter similarActivitiesAdapter = this.similarActivitiesAdapter;
        if (similarActivitiesAdapter != null) {
            similarActivitiesAdapter.setData(similarActivities);
        }
    }

    public final void setupView(String activityName, Function1<? super SimilarActivity, kotlin.Unit> action) {
        // attachToRoot is true, so the layout's children go directly under this RelativeLayout; a
        // second setupView call would add a second copy.
        LayoutInflater.from(getContext()).inflate(R.layout.component_activity_similar_activities, this, true);
        TextView textView = (TextView) findViewById(R.id.textview_similar_activities_subtitle);
        Intrinsics.checkNotNullExpressionValue(textView, "textview_similar_activities_subtitle");
        textView.setText(getContext().getString(R.string.similar_activities_subtitle, activityName));
        // Each call replaces the adapter, and a list given before this is not carried over to the
        // new one.
        this.similarActivitiesAdapter = new SimilarActivitiesAdapter(action);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_similar_activities);
        recyclerView.setHasFixedSize(false);
        // FlexboxLayoutManager lets items flow along a row and wrap to the next, instead of
        // stacking in one column.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.similarActivitiesAdapter);
    }

    public SimilarActivitiesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SimilarActivitiesView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
