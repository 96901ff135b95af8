/*
 * Builds the drawer's about section, made of four tinted text rows. Three rows close the drawer,
 * push a web page fragment into the home activity's navigation fragments container and log a
 * tracking event. The fourth row opens the app's store listing. Every constructor funnels into
 * init, which inflates the layout into this view, binds the fields, tints the left icons and wires
 * the click listeners. The view must be created with a HomeActivity as its context, because init
 * casts the context to reach closeDrawer and addFragment.
 */
package uk.co.misatix.android.components.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.fragments.WebFragment;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class HomeNavigationAboutView extends RelativeLayout {

    @BindView(R.id.about)
    TextView textViewAbout;

    @BindView(R.id.support)
    TextView textViewSupport;

    @BindView(R.id.event_organiser)
    TextView textViewOrganiser;

    @BindView(R.id.like_us)
    TextView textViewLikeUs;

    public HomeNavigationAboutView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes this RelativeLayout the parent, so
     * ButterKnife.bind(this) can find the rows next. Binding must come before the tinting and
     * listener steps, or those fields would still be null and throw a NullPointerException.
     */
    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_home_navigation_about, this, true);
        ButterKnife.bind(this);
        Tint.addSupportTextDrawableLeft(context, textViewAbout, R.drawable.icon_book, R.color.component_drawer_about_drawable_tint);
        Tint.addSupportTextDrawableLeft(context, textViewSupport, R.drawable.icon_support, R.color.component_drawer_about_drawable_tint);
        Tint.addSupportTextDrawableLeft(context, textViewOrganiser, R.drawable.icon_suitcase, R.color.component_drawer_about_drawable_tint);
        Tint.addSupportTextDrawableLeft(context, textViewLikeUs, R.drawable.icon_heart, R.color.component_drawer_about_drawable_tint);
        // The cast throws ClassCastException for any context that is not a HomeActivity, such as a
        // wrapped or application context, and it runs at construction time, not on click.
        HomeActivity homeActivity = (HomeActivity) context;
        textViewAbout.setOnClickListener(view -> {
            homeActivity.closeDrawer();
            homeActivity.addFragment(WebFragment.newInstance("Our Story", "https://gatherly.example/app/about.html"), R.id.layout_navigation_fragments_container, true, true);
            Tracking.trackScreen("Profile_Our Story");
        });
        textViewSupport.setOnClickListener(view -> {
            homeActivity.closeDrawer();
            homeActivity.addFragment(WebFragment.newInstance("Support", "https://gatherly.example/app/help.html"), R.id.layout_navigation_fragments_container, true, true);
            Tracking.trackScreen("Profile_Support");
        });
        textViewOrganiser.setOnClickListener(view -> {
            homeActivity.closeDrawer();
            // Unlike the other two web rows, this URL comes from a string resource, and this row
            // logs an action event in addition to the screen view.
            homeActivity.addFragment(WebFragment.newInstance("Gatherly for Event Organisers", context.getString(R.string.event_organisers)), R.id.layout_navigation_fragments_container, true, true);
            Tracking.trackAction("Reports", "Organiser", "Profile");
            Tracking.trackScreen("Event Organiser_Profile");
        });
        textViewLikeUs.setOnClickListener(view -> {
            Tracking.trackAction("Store", "Rate App", null);
            // The market scheme targets an installed store app directly; the flags keep the opened
            // activity out of the history stack and put it in its own new document task each time.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.gatherly"));
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.gatherly")));
            }
        });
    }

    public HomeNavigationAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNavigationAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument super constructor exists on View only from API 21.
     */
    public HomeNavigationAboutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
