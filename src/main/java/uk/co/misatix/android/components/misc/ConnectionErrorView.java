/*
 * Shows a placeholder for one of three failures, no location, no connection or service
 * unavailable, chosen by the constructor's option, and for the first two it polls until the
 * problem clears. Each check is a runnable posted on a Handler; a failed check reposts itself
 * through requeueRunnable with a doubled delay, and a passing check calls the listener, if set,
 * and stops. The delay is a static field, so all instances share it and it carries over between
 * them. Detaching from the window cancels pending checks and drops the listener.
 */
package uk.co.misatix.android.components.misc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.squareup.picasso.Picasso;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;
import uk.co.misatix.android.util.Network;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.SystemServices;

public class ConnectionErrorView extends RelativeLayout {

  @BindView(R.id.title) TextView title;
  @BindView(R.id.message) TextView message;
  @BindView(R.id.image) ImageView image;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.container) LinearLayout container;

  private OnConnectionChangeListener onStateChangeListener;
  private Handler handler;

  private int max_period = 32000;
  private static int period = 2000;

  public ConnectionErrorView(Context context, OnConnectionChangeListener listener, int option) {
    super(context);
    init(context, listener, option, false);
  }

  public ConnectionErrorView(Context context, OnConnectionChangeListener listener, int option, boolean compact) {
    super(context);
    init(context, listener, option, compact);
  }

  private void init(Context context, OnConnectionChangeListener onStateChangeListener, int option, boolean compact) {
    LayoutInflater.from(context).inflate(R.layout.component_connection_error, this, true);
    setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    ButterKnife.bind(this);

    this.onStateChangeListener = onStateChangeListener;

    // A delay left at the cap by an earlier instance is reset to 2000 ms; any smaller leftover
    // value is kept.
    if (period == max_period) {
      period = 2000;
    }

    // Options 0 and 1 poll for location and for the network, each revealing its text after a
    // delay; option 2 shows the service-unavailable text at once without polling.
    switch (option) {
      case 0: {
        checkLocation();
        title.setText(getResources().getString(R.string.component_connection_error_title_no_location));
        message.setText(R.string.component_connection_error_message_no_location);
        break;
      }
      case 1: {
        checkConnection();
        title.setText(getResources().getString(R.string.component_connection_error_title_no_connection));
        message.setText(R.string.component_connection_error_message_no_connection);
        break;
      }
      case 2: {
        showDescription(compact, true);
        if (!compact) {
          int dp32 = Screen.convertDpToPixel(32);
          container.setPadding(0, dp32, 0, 4 * dp32);
        } else {
          container.setPadding(0, 0, 0, 0);
        }
        title.setText(getResources().getString(R.string.component_connection_error_title_service_unavailable));
        message.setText(R.string.component_connection_error_message_service_unavailable);
        break;
      }
    }
  }

  private void checkConnection() {
    handler = new Handler();
    final Runnable retryRunnable = new Runnable() {
      @Override
      public void run() {
        // A check passes only while an activity is resumed and the network is up; otherwise the
        // runnable is reposted.
        if (BaseActivity.isActivityResumed()) {
          if (Network.isNetworkAvailable(getContext())) {
            if (onStateChangeListener != null) {
              onStateChangeListener.onConnect();
            }
            return;
          }
        }
        requeueRunnable(this);
      }
    };

    showDescription(false, false);

    // While the server is failing, the first wait is doubled on top of any value carried over in
    // the static period.
    if (SafeCallback.isServerFailing()) {
      period *= 2;
    }

    handler.postDelayed(retryRunnable, period);
  }

  private void checkLocation() {

    final Context context = getContext();
    handler = new Handler();
    final Runnable retryRunnable = new Runnable() {
      @Override
      public void run() {
        if (BaseActivity.isActivityResumed()) {
          // Location must be enabled and Google Play services available before onLocate is called.
          if (SystemServices.isLocationEnabled(context)) {
            // 0 means Google Play services are available
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
              if (onStateChangeListener != null) {
                onStateChangeListener.onLocate();
              }
              return;
            }
          }
        }
        requeueRunnable(this);
      }
    };

    showDescription(false, false);

    handler.postDelayed(retryRunnable, period);

  }

  private void requeueRunnable(Runnable runnable) {

    // Doubling stops at the cap: starting from 2000 ms the waits run 4000, 8000, 16000 and 32000,
    // then 32000 for every later retry.
    if (period < max_period) {
      period = period * 2;
    }

    if (period <= max_period) {
      handler.postDelayed(runnable, period);
    }
  }

  private void showDescription(boolean showImage, boolean immediately) {
    // A visible title means the description is already showing, so repeated calls do nothing.
    if (title.getVisibility() == View.VISIBLE) {
      return;
    }
    if (immediately) {
      progressBar.setVisibility(View.GONE);
    }

    // Only the immediate path hides the progress bar and loads the image; the polling path shows
    // the text alone after 2000 ms.
    final boolean withImage = immediately && showImage;
    Runnable runnable = () -> {
      title.setVisibility(View.VISIBLE);
      message.setVisibility(View.VISIBLE);
      if (withImage) {
        Picasso.with(getContext()).load(R.drawable.graphic_whoops).into(image);
        image.setVisibility(View.VISIBLE);
      }
    };
    ((Activity) getContext()).runOnUiThread(() -> {
      // The Handler is created on the UI thread, so the delayed reveal also runs there.
      Handler h = new Handler();
      h.postDelayed(runnable, immediately ? 0 : 2000);
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Removes any pending retry check and clears the listener so that no callback can reach it
    // afterwards.
    if (handler != null)
      handler.removeCallbacksAndMessages(null);
    onStateChangeListener = null;
  }
}
