package uk.co.misatix.android.util;

import android.view.View;
import android.widget.TextView;

public final class TextViewExtensionsKt {
   /**
    * A null str leaves the text and visibility unchanged. Otherwise the view is made visible.
    */
   public static final void setTextAndVisibility(TextView $this$setTextAndVisibility, String str) {
      if (str != null) {
         $this$setTextAndVisibility.setText(str);
         $this$setTextAndVisibility.setVisibility(View.VISIBLE);
      }

   }
}
