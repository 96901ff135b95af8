/*
 * Connects EventActivity's layout views to its fields and wires the save and share buttons to its
 * click handlers, then undoes all of it in unbind. The two-argument constructor first lets the
 * base binding do its own work, then looks up each view under source with Butter Knife's Utils,
 * which throws if a required view is missing or has the wrong type. Only the save and share views
 * are also kept in fields here, so unbind can remove their listeners. Unbind clears this class's
 * fields before calling the base unbind, and it may run only once: a second call throws
 * IllegalStateException.
 */
package uk.co.misatix.android.activities.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;
import uk.co.misatix.android.components.events.ActivityAttributesView;
import uk.co.misatix.android.components.events.ActivityBenefitsView;
import uk.co.misatix.android.components.events.ActivityOrganiserView;
import uk.co.misatix.android.components.events.ActivityPhotoView;
import uk.co.misatix.android.components.events.ActivityReviewView;
import uk.co.misatix.android.components.events.ActivityScheduleSectionView;
import uk.co.misatix.android.components.events.ActivityTeachersView;
import uk.co.misatix.android.components.events.EventBookingView;
import uk.co.misatix.android.components.events.EventCoreDetailsView;
import uk.co.misatix.android.components.events.EventGalleryView;
import uk.co.misatix.android.components.events.EventToolsView;
import uk.co.misatix.android.components.events.EventVenueView;
import uk.co.misatix.android.components.events.SimilarActivitiesView;
import uk.co.misatix.android.components.events.WorkshopScheduleSectionView;
import uk.co.misatix.android.components.misc.ObservableScrollView;

public class EventActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private EventActivity target;

  /**
   * Keeps the save view so unbind can remove the click listener set on it; the field names with
   * digits are used as they stand.
   */
  private View view2131362831;

  private View view2131362878;

  /**
   * Uses the window's decor view as the search root, so every lookup spans the whole window. The
   * content view must already be set, or the required lookups throw.
   */
  public EventActivity_ViewBinding(EventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventActivity_ViewBinding(final EventActivity target, View source) {
    // The base binding handles its own fields before this class binds the event screen's views.
    super(target, source);

    this.target = target;

    View view;
    target.headerBackButton = Utils.findRequiredViewAsType(source, R.id.header_back_button, "field 'headerBackButton'", ImageView.class);
    target.scrollviewContainer = Utils.findRequiredViewAsType(source, R.id.scrollviewContainer, "field 'scrollviewContainer'", ObservableScrollView.class);
    target.coreDetailsView = Utils.findRequiredViewAsType(source, R.id.core_details, "field 'coreDetailsView'", EventCoreDetailsView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.eventgalleryview_event, "field 'imageView'", EventGalleryView.class);
    target.scheduleView = Utils.findRequiredViewAsType(source, R.id.schedule_view, "field 'scheduleView'", ActivityScheduleSectionView.class);
    target.workshopView = Utils.findRequiredViewAsType(source, R.id.workshop, "field 'workshopView'", WorkshopScheduleSectionView.class);
    target.toolsView = Utils.findRequiredViewAsType(source, R.id.tools, "field 'toolsView'", EventToolsView.class);
    target.venueView = Utils.findRequiredViewAsType(source, R.id.venue, "field 'venueView'", EventVenueView.class);
    target.reviewView = Utils.findRequiredViewAsType(source, R.id.review, "field 'reviewView'", ActivityReviewView.class);
    target.attributesView = Utils.findRequiredViewAsType(source, R.id.attributes, "field 'attributesView'", ActivityAttributesView.class);
    target.similarActivitiesView = Utils.findRequiredViewAsType(source, R.id.similar_activities, "field 'similarActivitiesView'", SimilarActivitiesView.class);
    target.benefitsView = Utils.findRequiredViewAsType(source, R.id.benefits, "field 'benefitsView'", ActivityBenefitsView.class);
    target.activityPhotoView = Utils.findRequiredViewAsType(source, R.id.activityphotoview_activity, "field 'activityPhotoView'", ActivityPhotoView.class);
    target.teachersView = Utils.findRequiredViewAsType(source, R.id.teachers, "field 'teachersView'", ActivityTeachersView.class);
    target.bookingView = Utils.findRequiredViewAsType(source, R.id.booking, "field 'bookingView'", EventBookingView.class);
    // A single lookup serves both the saveButton field and the click wiring. The description
    // string names both, so a missing-view error says what depended on the view.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = Utils.castView(view, R.id.save, "field 'saveButton'", ImageView.class);
    view2131362831 = view;
    // Butter Knife's debouncing listener ignores further clicks until a posted re-enable runs. A
    // fast double tap therefore calls onSaveClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'shareButton' and method 'onShareClick'");
    target.shareButton = Utils.castView(view, R.id.share, "field 'shareButton'", ImageView.class);
    view2131362878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // The two shadow views are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.bookingShadowView = Utils.findRequiredView(source, R.id.booking_shadow, "field 'bookingShadowView'");
    target.organiser = Utils.findRequiredViewAsType(source, R.id.organiser, "field 'organiser'", ActivityOrganiserView.class);
    target.rootRL = Utils.findRequiredViewAsType(source, R.id.activity_event, "field 'rootRL'", RelativeLayout.class);
    target.placeholderSV = Utils.findRequiredViewAsType(source, R.id.scrollview_activity_placeholder, "field 'placeholderSV'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else. A second call
    // then fails at the check instead of touching fields that were already cleared.
    EventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the activity from holding references to views after unbind.
    target.headerBackButton = null;
    target.scrollviewContainer = null;
    target.coreDetailsView = null;
    target.imageView = null;
    target.scheduleView = null;
    target.workshopView = null;
    target.toolsView = null;
    target.venueView = null;
    target.reviewView = null;
    target.attributesView = null;
    target.similarActivitiesView = null;
    target.benefitsView = null;
    target.activityPhotoView = null;
    target.teachersView = null;
    target.bookingView = null;
    target.saveButton = null;
    target.shareButton = null;
    target.toolbarShadow = null;
    target.bookingShadowView = null;
    target.organiser = null;
    target.rootRL = null;
    target.placeholderSV = null;

    // The anonymous listeners capture target, so they are detached from the save and share views
    // and the stored views are released.
    view2131362831.setOnClickListener(null);
    view2131362831 = null;
    view2131362878.setOnClickListener(null);
    view2131362878 = null;

    // The base unbind runs last, mirroring the constructor, where the base binding ran first.
    super.unbind();
  }
}
