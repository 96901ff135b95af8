/*
 * Lists an activity's teachers as one TeacherView per entry under a title that callers can
 * replace. setupView empties the container and rebuilds it from the given teachers, passing each
 * card its position and the shared click listener, so repeated calls replace the cards rather than
 * append to them. Every constructor inflates the layout and binds the fields first.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnTeacherClickListener;
import uk.co.misatix.android.components.misc.TeacherView;
import uk.co.misatix.android.models.organiser.Teacher;

public class ActivityTeachersView extends RelativeLayout {

    @BindView(R.id.text_view_title)
    TextView textViewTitle;

    @BindView(R.id.layout_teachers)
    LinearLayout layoutTeachers;

    public ActivityTeachersView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_activity_teachers, this, true);
        ButterKnife.bind(this);
    }

    public ActivityTeachersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityTeachersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ActivityTeachersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Replaces the title text set in the layout.
     */
    public void setCustomTitle(String title) {
        textViewTitle.setText(title);
    }

    public void setupView(List<Teacher> teachers, OnTeacherClickListener listener) {
        // teachers must be non-null; an empty list leaves the container empty.
        layoutTeachers.removeAllViews();
        for (int i = 0; i < teachers.size(); i++) {
            Teacher teacher = teachers.get(i);
            TeacherView teacherView = new TeacherView(getContext());
            // The position i is passed along with the teacher, so the listener can tell cards
            // apart; card order matches the list.
            teacherView.setCard(teacher, i, listener);
            layoutTeachers.addView(teacherView);
        }
    }

}
