/*
 * Location search row that inflates component_lists_location_search, binds an icon and a query
 * text, and reports clicks to an optional OnLocationSearchClickListener. Callers set the shown
 * text and an icon chosen by search type.
 */
package uk.co.misatix.android.components.lists;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.lists.listeners.OnLocationSearchClickListener;

public class LocationSearchView extends RelativeLayout implements View.OnClickListener {
   @BindView(R.id.icon)
   ImageView imageView;
   private OnLocationSearchClickListener onLocationSearchClickListener;
   @BindView(R.id.search_query)
   TextView searchQueryTextView;

   public LocationSearchView(Context context) {
      this(context, (AttributeSet)null);
   }

   public LocationSearchView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LocationSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.component_lists_location_search, this, true);
      ButterKnife.bind(this);
   }

   /**
    * This method is both the View.OnClickListener method and the ButterKnife click target.
    * Registering this view as a listener elsewhere gives the same forwarding, and with no listener
    * set the click is ignored.
    */
   @Override
   @OnClick({2131362609})
   public void onClick(View view) {
      if(this.onLocationSearchClickListener != null) {
         this.onLocationSearchClickListener.onLocationSearchClick();
      }

   }

   public void setOnLocationSearchClickListener(OnLocationSearchClickListener listener) {
      this.onLocationSearchClickListener = listener;
   }

   /**
    * 1 picks the home icon, 2 the current-location icon, and any other value the generic location
    * icon. The chosen icon is then tinted hoop_blue, so every type shows the same colour.
    */
   public void setSearchTypeIcon(int searchType) {
      int iconRes;
      switch(searchType) {
      case 1:
         iconRes = R.drawable.icon_home;
         break;
      case 2:
         iconRes = R.drawable.icon_currentlocation_android;
         break;
      default:
         iconRes = R.drawable.icon_location;
      }

      this.imageView.setImageResource(iconRes);
      this.imageView.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.hoop_blue));
   }

   /**
    * Both overloads set the same text view; a String argument selects the String overload at
    * compile time.
    */
   public void setText(CharSequence text) {
      this.searchQueryTextView.setText(text);
   }

   public void setText(String text) {
      this.searchQueryTextView.setText(text);
   }
}
