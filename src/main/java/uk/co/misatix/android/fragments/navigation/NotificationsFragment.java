/*
 * Account screen with a single switch for notifications. Once the view exists, init sizes the
 * toolbar for the status bar, sets the switch from the stored user, and then listens for changes.
 * Each change is tracked as "Yes" or "No" and then sent as an update; the user returned by that
 * update replaces the stored one. The screen view is tracked in onStart, so coming back to the
 * screen records it again.
 */
package uk.co.misatix.android.fragments.navigation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.UpdateUserRequest;
import uk.co.misatix.android.api.responses.UpdateUserResponse;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public final class NotificationsFragment extends BaseFragment {
  public static final Companion Companion = new Companion(null);

  /**
   * Needs the view from onCreateView because every step finds views through getView; onViewCreated
   * calls it.
   */
  private final void init() {
    // Example: with a 24 px status bar, the toolbar gets 24 px of top padding, 8 dp of left
    // padding converted to pixels, and 24 px added to its height.
    int statusBarHeight = Screen.getStatusBarHeight(getContext());
    int paddingSides = Screen.convertDpToPixel((float)8);
    ((Toolbar)getView().findViewById(R.id.toolbar_account_notification)).setPadding(paddingSides, statusBarHeight, 0, 0);

    // Throws a NullPointerException naming the toolbar when the layout has no view with that id.
    Intrinsics.checkNotNullExpressionValue(((Toolbar)getView().findViewById(R.id.toolbar_account_notification)), "toolbar_account_notification");

    ((Toolbar) getView().findViewById(R.id.toolbar_account_notification)).getLayoutParams().height += statusBarHeight;

    ((Toolbar)getView().findViewById(R.id.toolbar_account_notification)).setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, R.color.hoop_blue));

    ((Toolbar)getView().findViewById(R.id.toolbar_account_notification)).setNavigationOnClickListener((new View.OnClickListener() {
      public final void onClick(View view) {
        NotificationsFragment.this.delegate.dismissFragmentKeepingNavigation(NotificationsFragment.this);
      }
    }));
    // The switch is set before its listener is attached, so restoring the stored value neither
    // tracks an action nor sends a request. Without a stored user, the switch keeps its state from
    // the layout.
    User user = User.from(getContext());
    if (user != null) {
      Intrinsics.checkNotNullExpressionValue(((Switch)getView().findViewById(R.id.switch_account_notification)), "switch_account_notification");
      ((Switch) getView().findViewById(R.id.switch_account_notification)).setChecked(user.notifications);
    }

    (((Switch)getView().findViewById(R.id.switch_account_notification))).setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
      public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The action is tracked before the request is made, so it is recorded even if saving
        // fails.
        if (isChecked) {
          Tracking.trackAction("Notification", "account", "Yes");
        } else {
          Tracking.trackAction("Notification", "account", "No");
        }


        // Each toggle sends its own request. Two quick flips send two requests, and each
        // successful response overwrites the stored user.
        NotificationsFragment.this.makeUpdateRequest(isChecked);
      }
    }));
  }

  /**
   * Sets only the notifications flag on a new request and enqueues it; SafeCallback passes the
   * outcome to the ApiTarget below.
   */
  private final void makeUpdateRequest(boolean isChecked) {
    UpdateUserRequest request = new UpdateUserRequest();
    request.notifications = isChecked;
    API.Creator.create(getContext()).updateUser(request).enqueue(new SafeCallback<>(new ApiTarget<UpdateUserResponse>() {
      public void onPrepare() {
      }

      public void onExecuteResponse(UpdateUserResponse updateUserResponse) {
        Intrinsics.checkNotNullParameter(updateUserResponse, "updateUserResponse");
        // The returned user is given this fragment's Context and saved with it, replacing the
        // locally stored user.
        updateUserResponse.user.setContext(NotificationsFragment.this.getContext());
        updateUserResponse.user.save(NotificationsFragment.this.getContext());
      }

      public void onFail() {
        // On failure the stored user stays as it was, and only a dialog is shown.
        NotificationsFragment.this.createAndShowDialog("There was a problem saving your preference", "Please try again", null);
      }
    }));
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_account_notification, container, false);
  }

  /**
   * Runs each time the fragment starts, while init runs once per created view.
   */
  public void onStart() {
    super.onStart();
    Tracking.trackScreen("Account_Notification");
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    init();
  }

  /**
   * Only calls the base class. There are no bindings to release because views are looked up when
   * needed.
   */
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * newInstance returns a fragment with no arguments. The marker constructor forwards to the
   * private one, and the static Companion field is built through it with null.
   */
  public static final class Companion {
    public final NotificationsFragment newInstance() {
      return new NotificationsFragment();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
