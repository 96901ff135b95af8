/*
 * Footer row for a paged list, showing either a "more" button or a progress bar. A tap on the
 * button switches the row to loading, asks the pagination listener for the next page, and logs a
 * navigation analytics event. setupView puts the row back in its button state and replaces the tap
 * handler.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnPaginationChangeListener;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.util.Tracking;

public class EndOfListViewHolder extends BaseViewHolder {

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.button_more)
  Button buttonMore;

  private EndOfListViewHolder(final View view) {
    super(view);
  }

  public static EndOfListViewHolder inflate(ViewGroup parent) {
    View view = BaseViewHolder.getContentView(R.layout.vh_more_cards, parent);
    return new EndOfListViewHolder(view);
  }

  /**
   * resource is a string resource id, not literal text.
   */
  public void setButtonText(int resource) {
    buttonMore.setText(resource);
  }

  /**
   * Call this on each bind to restore the button after an earlier tap left the row showing the
   * progress bar.
   */
  public void setupView(final OnPaginationChangeListener paginationChangeListener) {
    progressBar.setVisibility(View.GONE);
    buttonMore.setVisibility(View.VISIBLE);
    buttonMore.setOnClickListener(view -> {
      // The button is hidden before the page request is made, so it cannot be tapped again until
      // setupView runs again.
      progressBar.setVisibility(View.VISIBLE);
      buttonMore.setVisibility(View.GONE);
      paginationChangeListener.requireNewPage();
      Tracking.track(new AnalyticsEvent.Builder(context).setEventFields(
          "Navigation",
          "More Results",
          null
      ).build());
    });
  }
}
