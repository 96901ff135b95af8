/*
 * Shows one teacher's name, role, bio and photo, plus a row of the remaining teachers that passes
 * taps to a caller-supplied listener. newInstance drops every entry equal to the shown teacher and
 * stores the teacher and the filtered list in the argument bundle, while the listener is held only
 * in a field. onCreateView reads both values back from the arguments and binds views with
 * ButterKnife. It then fits the toolbar under the status bar and either loads the photo with
 * Picasso and adds a parallax scroll or hides the image area. onDestroyView releases the bindings
 * made in onCreateView.
 */
package uk.co.misatix.android.fragments.organiser;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.ActivityTeachersView;
import uk.co.misatix.android.components.events.listeners.OnTeacherClickListener;
import uk.co.misatix.android.components.misc.ObservableScrollView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.organiser.Teacher;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;

/**
 * Shows one teacher with a row of the other teachers. Its state is set only by newInstance, which
 * keeps the teachers in the arguments; onCreateView reads teacher without a null check.
 */
public class TeacherFragment extends BaseFragment {

    /**
     * Empty when newInstance adds nothing, so onCreateView hides the teachers row.
     */
    private List<Teacher> otherTeachers = new ArrayList<>();

    private Unbinder unbinder;
    /**
     * newInstance never assigns this field; it is filled from the arguments on each onCreateView.
     */
    private Teacher teacher;
    private OnTeacherClickListener onTeacherClickListener;

    @BindView(R.id.layout_parallax_image_view_container)
    FrameLayout layoutParallaxImageViewContainer;

    @BindView(R.id.scroll_view_container)
    ObservableScrollView scrollViewContainer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.image_view_teacher)
    ImageView imageViewTeacher;

    @BindView(R.id.layout_teachers_container)
    ActivityTeachersView layoutTeachers;

    @BindView(R.id.layout_images_container)
    RelativeLayout layoutImagesContainer;

    @BindView(R.id.text_view_name)
    TextView textViewName;

    @BindView(R.id.text_view_role)
    TextView textViewRole;

    @BindView(R.id.text_view_bio)
    TextView textViewBio;

    /**
     * Public no-argument constructor so the framework can re-create the fragment; all state comes
     * from newInstance.
     */
    public TeacherFragment() {

    }

    /**
     * With one teacher or none the loop is skipped, otherTeachers stays empty and the row is
     * hidden. Otherwise each entry not equal to teacher under Teacher.equals is copied in order,
     * duplicates included; e.g. A, B, C with B shown gives A, C.
     */
    public static TeacherFragment newInstance(Teacher teacher, List<Teacher> teachers, OnTeacherClickListener onTeacherClickListener) {
        TeacherFragment fragment = new TeacherFragment();

        if (teachers.size() > 1) {
            for (Teacher teacher2 : teachers) {
                if (!teacher2.equals(teacher)) {
                    fragment.otherTeachers.add(teacher2);
                }
            }
        }

        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher);
        // The cast holds because otherTeachers is created as an ArrayList, which is Serializable.
        args.putSerializable("otherTeachers", (Serializable) fragment.otherTeachers);
        fragment.setArguments(args);
        fragment.onTeacherClickListener = onTeacherClickListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reading from the arguments rather than the fields means a fragment the system re-creates
        // from its arguments shows the same teacher and list.
        teacher = (Teacher) getArguments().getSerializable("teacher");
        otherTeachers = (List<Teacher>) getArguments().getSerializable("otherTeachers");
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_teacher, container, false);

        // Must run before any bound field is used below.
        unbinder = ButterKnife.bind(this, rootView);

        int statusBarHeight = Screen.getStatusBarHeight(getContext());
        int defaultPadding = Screen.convertDpToPixel(8.0f);

        // The toolbar sits under the status bar, so its top padding and its height both grow by
        // the status bar height; e.g. a 56px toolbar with a 24px status bar becomes 80px tall,
        // with its content starting 24px down and 8dp in from the left.
        toolbar.setPadding(defaultPadding, statusBarHeight, 0, 0);
        toolbar.getLayoutParams().height += statusBarHeight;

        Drawable toolbarBackButtonImage = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.icon_backarrow_android);
        // The back arrow is tinted hoopBlue before being set as the navigation icon.
        toolbarBackButtonImage = Tint.tintDrawable(getContext(), toolbarBackButtonImage, R.color.hoopBlue);

        toolbar.setNavigationIcon(toolbarBackButtonImage);

        // The toolbar arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener((view) -> getActivity().onBackPressed());

        textViewName.setText(teacher.getName());
        textViewRole.setText(teacher.getTitle());
        textViewBio.setText(teacher.getBio());

        // The other-teachers row appears only when at least one other teacher was copied in, and
        // not on a page the system recreated, whose click listener is gone.
        if (!otherTeachers.isEmpty() && onTeacherClickListener != null) {
            layoutTeachers.setupView(otherTeachers, onTeacherClickListener);
            layoutTeachers.setCustomTitle(getString(R.string.component_activity_other_teachers_header_title));
        } else {
            layoutTeachers.setVisibility(View.GONE);
        }

        // With no image URL the whole image area is hidden and no parallax listener is attached.
        if (teacher.getImageURL() == null) {
            layoutImagesContainer.setVisibility(View.GONE);
        } else {
            RequestCreator requestBuilder = Picasso.with(getContext()).load(teacher.getImageURL());

            // Picasso shows the placeholder while loading and the drawable from
            // Random.getEventPlaceHolder if loading fails; fit() waits for the view's measured
            // size and centerCrop() fills it, cropping any overflow.
            requestBuilder.placeholder(R.drawable.bkg_image_view_placeholder);
            requestBuilder.error(Random.getEventPlaceHolder());
            requestBuilder.fit();
            requestBuilder.centerCrop();

            requestBuilder.into(imageViewTeacher);

            // Parallax: the image container moves at 80% of the scroll offset
            scrollViewContainer.setOnScrollChangedListener((x, y) -> {
                // Uses getScrollY() instead of the lambda's y argument; e.g. a scroll of 100px
                // sets translationY to 80px.
                layoutParallaxImageViewContainer.setTranslationY(scrollViewContainer.getScrollY() * 0.8f);
            });
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed, so they must not be touched
        // after this.
        unbinder.unbind();
    }
}
