package uk.co.misatix.android.util;

import android.widget.TextView;

public final class TextViewExtensionsKt {
   /**
    * A null str leaves the text and visibility unchanged. Otherwise the view is made visible (0 is
    * View.VISIBLE).
    */
   public static final void setTextAndVisibility(TextView $this$setTextAndVisibility, String str) {
      if (str != null) {
         $this$setTextAndVisibility.setText(str);
         $this$setTextAndVisibility.setVisibility(0);
      }

   }
}
