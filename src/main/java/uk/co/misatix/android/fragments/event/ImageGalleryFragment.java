/*
 * Full-screen image gallery for one event: a pager of the event's gallery images with a tab
 * indicator, the event's name as title, and a back button. The factory stores the event and the
 * starting page in the arguments. onCreateView reads them into fields and inflates the layout;
 * onViewCreated then calls init, which needs the inflated view to find its children. onStart
 * reports a screen view named after the event each time the fragment starts. The static access
 * methods read the private fields for code outside the class.
 */
package uk.co.misatix.android.fragments.event;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.EventImagePagerAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.util.HackyViewPager;
import uk.co.misatix.android.util.Tracking;

public final class ImageGalleryFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreateView and may be null; then the pager gets null images and
     * the title is set to null.
     */
    private Activity eventActivity;
    /**
     * Zero-based page to open on; getInt gives 0 when the key is absent.
     */
    private int positionSelected;

    public static final Activity access$getEventActivity$p(ImageGalleryFragment fragment) {
        return fragment.eventActivity;
    }

    public static final int access$getPositionSelected$p(ImageGalleryFragment fragment) {
        return fragment.positionSelected;
    }

    private final void init() {
        // Pager, tabs, title and start page are set up only when a context is available; the back
        // button is wired either way.
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The constructor flags are passed as given; their meaning lives in
            // EventImagePagerAdapter.
            EventImagePagerAdapter eventImagePagerAdapter = new EventImagePagerAdapter(it, false, true, false);
            Activity activity2 = this.eventActivity;
            List<String> eventImages;
            List images;
            if (activity2 != null && (eventImages = activity2.gallery) != null) {
                // toList gives the adapter a read-only list of its own rather than the event's
                // gallery list.
                images = CollectionsKt.toList(eventImages);
            } else {
                images = null;
            }

            eventImagePagerAdapter.setImages(images);
            HackyViewPager viewPager = (HackyViewPager)this.getView().findViewById(R.id.viewpager_imagegallery);
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewpager_imagegallery");
            viewPager.setAdapter(eventImagePagerAdapter);
            TabLayout tabLayout = (TabLayout)this.getView().findViewById(R.id.tablayout_imagegallery);
            HackyViewPager tabPager = (HackyViewPager)this.getView().findViewById(R.id.viewpager_imagegallery);
            // The adapter is already attached, so the tabs match the images; true makes the tabs
            // refresh if the pager's adapter changes later.
            tabLayout.setupWithViewPager(tabPager, true);
            TextView textView = (TextView)this.getView().findViewById(R.id.textview_imagegallery_title);
            Intrinsics.checkNotNullExpressionValue(textView, "textview_imagegallery_title");
            Activity activity = this.eventActivity;
            textView.setText(activity != null ? activity.name : null);
            HackyViewPager _viewPager = (HackyViewPager)this.getView().findViewById(R.id.viewpager_imagegallery);
            Intrinsics.checkNotNullExpressionValue(_viewPager, "viewpager_imagegallery");
            // The starting page is applied last, once the adapter has pages; ViewPager clamps a
            // position past the end to the last page.
            _viewPager.setCurrentItem(this.positionSelected);
        }

        ((ImageView)this.getView().findViewById(R.id.imageview_imagegallery_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The click may arrive after the fragment is detached, when getActivity returns
                // null.
                FragmentActivity activity = ImageGalleryFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The arguments are not null-checked, so the fragment must be created through
        // Companion.newInstance.
        this.eventActivity = (Activity) getArguments().getSerializable("eventActivity");
        this.positionSelected = getArguments().getInt("positionSelected");
        return inflater.inflate(R.layout.fragment_image_gallery, container, false);
    }

    public void onStart() {
        super.onStart();
        // Gives "Event_Gallery_" followed by the event's screen name with date, or
        // "Event_Gallery_null" when no event is set, since StringBuilder appends null as that
        // text.
        StringBuilder builder = (new StringBuilder()).append("Event_Gallery_");
        Activity activity = this.eventActivity;
        Tracking.trackScreen(builder.append(activity != null ? activity.getScreenNameWithDate() : null).toString());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.init();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final ImageGalleryFragment.Companion Companion = new ImageGalleryFragment.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        /**
         * The event and position are kept in the arguments, so a recreated gallery shows them too.
         */
        public final ImageGalleryFragment newInstance(int positionSelected, Activity eventActivity) {
            ImageGalleryFragment fragment = new ImageGalleryFragment();
            Bundle args = new Bundle();
            args.putSerializable("eventActivity", eventActivity);
            args.putInt("positionSelected", positionSelected);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        /**
         * Only forwards to the private constructor; it lets the static Companion field be built
         * from the outer class.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
