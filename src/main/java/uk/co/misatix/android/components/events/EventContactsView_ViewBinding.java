/*
 * Wires an EventContactsView to its inflated children. Three containers and the organiser text are
 * bound as plain fields. The email, telephone and three social views each get a debouncing click
 * listener that passes the tapped view to the shared onClick, which tells them apart by identity.
 * Each clickable view is also kept in its own field so unbind can detach its listener after
 * nulling the target's fields. unbind may run only once per binding.
 */
package uk.co.misatix.android.components.events;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EventContactsView_ViewBinding implements Unbinder {
  private EventContactsView target;

  private View emailClickView;
  private View telephoneClickView;
  private View facebookClickView;
  private View instagramClickView;
  private View twitterClickView;

  public EventContactsView_ViewBinding(EventContactsView target) {
    this(target, target);
  }

  public EventContactsView_ViewBinding(final EventContactsView target, View source) {
    this.target = target;

    // The containers are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.emailContainer = Utils.findRequiredView(source, R.id.email_container, "field 'emailContainer'");
    target.organiserContainer = Utils.findRequiredView(source, R.id.organiser_container, "field 'organiserContainer'");
    target.telephoneContainer = Utils.findRequiredView(source, R.id.telephone_container, "field 'telephoneContainer'");
    View view;
    // One lookup serves both the emailButton field and the click handler; the description names
    // both so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.email, "field 'emailButton' and method 'onClick'");
    target.emailButton = Utils.castView(view, R.id.email, "field 'emailButton'", TextView.class);
    emailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, which onClick needs for its identity checks against the
        // bound buttons.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.telephone, "field 'telephoneButton' and method 'onClick'");
    target.telephoneButton = Utils.castView(view, R.id.telephone, "field 'telephoneButton'", Button.class);
    telephoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The organiser text has no click handler, so it is looked up and cast in a single call.
    target.organiserTextView = Utils.findRequiredViewAsType(source, R.id.organiser, "field 'organiserTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebookButton' and method 'onClick'");
    target.facebookButton = Utils.castView(view, R.id.facebook, "field 'facebookButton'", AppCompatImageButton.class);
    facebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram, "field 'instagramButton' and method 'onClick'");
    target.instagramButton = Utils.castView(view, R.id.instagram, "field 'instagramButton'", AppCompatImageButton.class);
    instagramClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "field 'twitterButton' and method 'onClick'");
    target.twitterButton = Utils.castView(view, R.id.twitter, "field 'twitterButton'", AppCompatImageButton.class);
    twitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventContactsView target = this.target;
    // Clearing target first makes a second unbind throw rather than detach listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailContainer = null;
    target.organiserContainer = null;
    target.telephoneContainer = null;
    target.emailButton = null;
    target.telephoneButton = null;
    target.organiserTextView = null;
    target.facebookButton = null;
    target.instagramButton = null;
    target.twitterButton = null;

    // The target's fields are already null at this point, so listeners are removed through the
    // kept click views.
    emailClickView.setOnClickListener(null);
    emailClickView = null;
    telephoneClickView.setOnClickListener(null);
    telephoneClickView = null;
    facebookClickView.setOnClickListener(null);
    facebookClickView = null;
    instagramClickView.setOnClickListener(null);
    instagramClickView = null;
    twitterClickView.setOnClickListener(null);
    twitterClickView = null;
  }
}
