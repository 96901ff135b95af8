/*
 * Playlist card view that inflates vh_large_playlist, binds title, message, image and action
 * button, and fills them from a PlaylistCard in setView. The three-argument constructor fills the
 * card and sets the click listener at once; the one-argument constructor leaves the views empty
 * until setView is called.
 */
package uk.co.misatix.android.components.lists;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.cards.PlaylistCard;
import uk.co.misatix.android.util.Random;
import uk.co.misatix.android.util.Tint;

public class LargePlaylistView extends RelativeLayout {
   @BindView(R.id.action_button)
   TextView actionButtonTextView;
   @BindView(R.id.image)
   ImageView image;
   @BindView(R.id.message)
   TextView message;
   @BindView(R.id.title)
   TextView title;

   public LargePlaylistView(Context context) {
      super(context);
      LayoutInflater.from(this.getContext()).inflate(R.layout.vh_large_playlist, this, true);
      ButterKnife.bind((View)this);
   }

   public LargePlaylistView(Context context, PlaylistCard card, View.OnClickListener listener) {
      super(context);
      LayoutInflater.from(this.getContext()).inflate(R.layout.vh_large_playlist, this, true);
      ButterKnife.bind((View)this);
      this.setView(card);
      this.setOnClickListener(listener);
   }

   /**
    * card must be non-null. The method can run again to show another card in the same view.
    */
   public void setView(PlaylistCard card) {
      this.title.setText(card.getName());
      // Whitespace-only text counts as empty, so a description of "  " hides the message line
      // instead of leaving a blank gap.
      if(card.getDescription() != null && !card.getDescription().trim().isEmpty()) {
         this.message.setVisibility(View.VISIBLE);
         this.message.setText(card.getDescription());
      } else {
         this.message.setVisibility(View.GONE);
      }

      Drawable background = ContextCompat.getDrawable(this.getContext(), R.drawable.bkg_component_event_toolbar_book);
      if(background != null) {
         // mutate gives this view its own drawable state, so the tint doesn't also change other
         // users of the same resource.
         background = background.mutate();
         this.actionButtonTextView.setBackground(Tint.tintDrawable(this.getContext(), background, R.color.silver_light));
      }

      // Without an image URL, the drawable from Random.getEventPlaceHolder is set directly. With a
      // URL, Picasso shows a generic placeholder while loading, falls back to that same drawable
      // on error, and fits and center-crops the result to the view.
      if(card.getImageURL() == null) {
         this.image.setImageResource(Random.getEventPlaceHolder());
      } else {
         RequestCreator request = Picasso.with(this.getContext()).load(card.getImageURL());
         request.placeholder(R.drawable.bkg_image_view_placeholder);
         request.error(Random.getEventPlaceHolder());
         request.fit();
         request.centerCrop();
         request.into(this.image);
      }

   }
}
