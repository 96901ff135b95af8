/*
 * ButterKnife binding for ErrorView. The constructor looks up the message TextView and the retry
 * view under source, failing if either is absent, and routes retry clicks through a debouncing
 * listener to onRetryClick; unbind undoes this once.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ErrorView_ViewBinding implements Unbinder {
   private ErrorView target;
   private View view2131362812;

   public ErrorView_ViewBinding(ErrorView target) {
      // Uses the view itself as the root for lookups.
      this(target, target);
   }

   public ErrorView_ViewBinding(final ErrorView target, View source) {
      this.target = target;
      target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTextView'", TextView.class);
      source = Utils.findRequiredView(source, R.id.retry, "method 'onRetryClick'");
      this.view2131362812 = source;
      // The clicked view is cast to Button before the call, so a retry view of another type fails
      // when clicked.
      source.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View clicked) {
            target.onRetryClick(Utils.castParam(clicked, "doClick", 0, "onRetryClick", 0, Button.class));
         }
      });
   }

   @Override
   public void unbind() {
      ErrorView target = this.target;
      // A second unbind throws instead of passing silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.messageTextView = null;
         this.view2131362812.setOnClickListener(null);
         this.view2131362812 = null;
      }
   }
}
