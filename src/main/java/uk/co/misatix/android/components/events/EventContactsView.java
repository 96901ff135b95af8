/*
 * Inflates the contact layout and turns taps on the email, telephone and three social buttons into
 * callbacks on a listener set through setOnContactsClickListener, passing a fixed string key for
 * the tapped method. The one- and two-argument constructors delegate to the three-argument one
 * with null attrs and style 0, so inflation and binding run once per instance.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnContactsClickListener;
import uk.co.misatix.android.models.activity.Activity;

public class EventContactsView extends RelativeLayout {

  @BindView(R.id.telephone_container) View telephoneContainer;
  @BindView(R.id.organiser_container) View organiserContainer;
  @BindView(R.id.facebook) AppCompatImageButton facebookButton;
  @BindView(R.id.instagram) AppCompatImageButton instagramButton;
  @BindView(R.id.twitter) AppCompatImageButton twitterButton;
  @BindView(R.id.telephone) Button telephoneButton;
  @BindView(R.id.email_container) View emailContainer;
  @BindView(R.id.email) TextView emailButton;
  @BindView(R.id.organiser) TextView organiserTextView;
  private OnContactsClickListener onContactsClickListener;

  public EventContactsView(Context context) {
    this(context, null);
  }

  public EventContactsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EventContactsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.component_event_contacts, this, true);
    ButterKnife.bind(this);
  }

  public void setEvent(Activity activity) {}

  @OnClick({
      R.id.email, R.id.telephone, R.id.facebook, R.id.instagram, R.id.twitter
  }) public void onClick(View v) {
    if (onContactsClickListener == null) {
      return;
    }
    if (v == emailButton) {
      onContactsClickListener.onContactMethodClick("email");
    } else if (v == telephoneButton) {
      onContactsClickListener.onContactMethodClick("telephone");
    } else if (v == facebookButton) {
      onContactsClickListener.onSocialMethodClick("facebook");
    } else if (v == instagramButton) {
      onContactsClickListener.onSocialMethodClick("instagram");
    } else {
      onContactsClickListener.onSocialMethodClick("twitter");
    }
  }

  public void setOnContactsClickListener(OnContactsClickListener onContactsClickListener) {
    this.onContactsClickListener = onContactsClickListener;
  }
}
