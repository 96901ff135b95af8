package uk.co.misatix.android.util;

import android.view.View;
import android.widget.TextView;

public final class TextViewExtensionsKt {
   /**
    * A null str leaves the text and visibility unchanged. Otherwise the view is made visible.
    */
   public static final void setTextAndVisibility(TextView textView, String str) {
      if (str != null) {
         textView.setText(str);
         textView.setVisibility(View.VISIBLE);
      }

   }
}
