/*
 * Fills an upcoming-ticket card with a name, a note, a two-line date and an image. setupView
 * formats the ticket's next date as day and short month and splits it on the space. It sets the
 * day large and bold, puts the month on the line below, and loads the image with Picasso. The view
 * fields come from ButterKnife binding in init, so setupView needs construction to have finished.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.joda.time.format.DateTimeFormat;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.models.history.UpcomingTicket;
import uk.co.misatix.android.util.Random;

public class UpcomingTicketView extends RelativeLayout {

  @BindView(R.id.text_view_name) TextView textViewName;
  @BindView(R.id.text_view_date) TextView textViewDate;
  @BindView(R.id.image_view_upcoming_class) ImageView imageView;
  @BindView(R.id.text_view_notes) TextView textViewNotes;

  public UpcomingTicketView(Context context) {
    super(context);
    init(context);
  }

  public UpcomingTicketView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public UpcomingTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public UpcomingTicketView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {

    LayoutInflater.from(context).inflate(R.layout.component_upcoming_ticket_view, this, true);
    // Binding must follow inflation so the ids exist.
    ButterKnife.bind(this);

  }

  public void setupView(UpcomingTicket upcomingTicket) {

    textViewName.setText(upcomingTicket.getName());
    textViewNotes.setText(upcomingTicket.getNote());

    // Example: a next date of 7 March prints as "7 Mar", and the split gives "7" for the first
    // line and "Mar" for the second.
    String dt = DateTimeFormat.forPattern("d MMM").print(upcomingTicket.getNextDate());
    String[] dateDT = dt.split(" ");

    // AbsoluteSizeSpan(int) takes pixels, so 20sp is converted with the current display metrics
    // first.
    int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getContext().getResources().getDisplayMetrics());
    Typeface face = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
    SpannableStringBuilder spannable = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(dateDT[0], face));

    // The span is set before the newline and month are added, so it covers only the day.
    // EXCLUSIVE_EXCLUSIVE keeps the month from taking on the larger size.
    spannable.setSpan(
        new AbsoluteSizeSpan(textSize), 0, spannable.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.append("\n");
    spannable.append(dateDT[1]);

    textViewDate.setText(spannable);

    // The image comes from Random.getEventPlaceHolder() rather than from the ticket, and the fixed
    // drawable shows while it loads.
    RequestCreator requestCreator = Picasso.with(getContext()).load(Random.getEventPlaceHolder());
    requestCreator.placeholder(R.drawable.bkg_image_view_placeholder);
    requestCreator.error(Random.getEventPlaceHolder());
    requestCreator.fit();
    requestCreator.centerCrop();
    requestCreator.into(imageView);

  }
}
