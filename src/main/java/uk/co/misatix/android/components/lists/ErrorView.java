/*
 * Error panel for lists that inflates component_lists_error into itself, shows a message and
 * forwards retry clicks to an optional OnErrorClickListener.
 */
package uk.co.misatix.android.components.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.lists.listeners.OnErrorClickListener;

public class ErrorView extends RelativeLayout {
   @BindView(R.id.message)
   TextView messageTextView;
   private OnErrorClickListener onErrorClickListener;

   public ErrorView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ErrorView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Every constructor ends here, so inflation happens once and binding follows it. Binding needs
    * the inflated children to exist.
    */
   public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.component_lists_error, this, true);
      ButterKnife.bind(this);
   }

   @OnClick({2131362812})
   public void onRetryClick(Button button) {
      // With no listener set, the click is ignored.
      if(this.onErrorClickListener != null) {
         this.onErrorClickListener.onRetryClick();
      }

   }

   /**
    * Resolves the string resource and then takes the String path; an unknown id throws
    * Resources.NotFoundException.
    */
   public void setMessage(int resId) {
      this.setMessage(this.getResources().getString(resId));
   }

   public void setMessage(String message) {
      this.messageTextView.setText(message);
   }

   public void setOnErrorClickListener(OnErrorClickListener listener) {
      this.onErrorClickListener = listener;
   }
}
