/*
 * TextView that draws every [img src=name/] token in its text as an inline drawable. Each setText
 * wraps the text in a fresh Spannable from the shared factory. The companion then finds tokens
 * with a regex, loads each name as a drawable resource, tints it and sizes it to the line height,
 * and covers the token with an ImageSpan. The token characters stay in the text; the span draws in
 * their place.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

import uk.co.misatix.android.R;

public final class TextViewWithImages extends TextView {
   private static final Spannable.Factory spannableFactory;
   public static final TextViewWithImages.Companion Companion;

   /**
    * Null is shown as empty text, and the buffer type passed in is replaced by SPANNABLE.
    */
   public void setText(CharSequence text, BufferType type) {
      TextViewWithImages.Companion companion = TextViewWithImages.Companion;
      Context context = this.getContext();
      super.setText(companion.getTextWithImages(context, text == null ? "" : text, this.getLineHeight()), BufferType.SPANNABLE);
   }

   public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public TextViewWithImages(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TextViewWithImages(Context context) {
      super(context);
   }

   static {
      Companion = new TextViewWithImages.Companion((DefaultConstructorMarker)null);
      spannableFactory = Spannable.Factory.getInstance();
   }

   public static final class Companion {
      private Companion() {
      }

      private final boolean addImages(Context context, Spannable spannable, float lineHeight) {
         boolean imagesAdded = false;
         // Matches the literal "[img src=" and "/]" around a lazy group of letters, digits and
         // underscores. For example, "Tap [img src=ic_star/]" yields group 1 "ic_star". A space or
         // hyphen in the name means no match, and the token stays plain text.
         Matcher matcher = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E").matcher(spannable);

         while(true) {
            while(true) {
               if (!matcher.find()) {
                  return imagesAdded;
               }

               boolean viable = true;
               // ImageSpans lying wholly inside this token are removed so the new one replaces
               // them. If one reaches outside, the token is marked not viable and gets no new
               // span, though spans checked before it are already gone.
               ImageSpan[] spans = spannable.<ImageSpan>getSpans(matcher.start(), matcher.end(), ImageSpan.class);
               int spanCount = spans.length;

               for(int i = 0; i < spanCount; ++i) {
                  ImageSpan img = spans[i];
                  if (spannable.getSpanStart(img) < matcher.start() || spannable.getSpanEnd(img) > matcher.end()) {
                     viable = false;
                     break;
                  }

                  spannable.removeSpan(img);
               }

               // trim whitespace around the image name
               CharSequence name = spannable.subSequence(matcher.start(1), matcher.end(1)).toString();
               int startIndex = 0;
               int endIndex = name.length() - 1;
               boolean startFound = false;

               // First moves startIndex past characters at or below ' '; once a kept character is
               // found, walks endIndex back the same way.
               while(startIndex <= endIndex) {
                  int index = !startFound ? startIndex : endIndex;
                  boolean match = name.charAt(index) <= ' ';
                  if (!startFound) {
                     if (!match) {
                        startFound = true;
                     } else {
                        ++startIndex;
                     }
                  } else {
                     if (!match) {
                        break;
                     }

                     --endIndex;
                  }
               }

               String imgName = name.subSequence(startIndex, endIndex + 1).toString();
               // getIdentifier returns 0 when no drawable of that name exists in the app's
               // package.
               int drawableId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
               Drawable drawable = context.getResources().getDrawable(drawableId);
               drawable.setTint(ContextCompat.getColor(context, R.color.hoopBlue));
               // A square one line high, shifted 5 px right; e.g. lineHeight 40 gives bounds (5,
               // 0, 45, 40).
               drawable.setBounds(5, 0, (int)lineHeight + 5, (int)lineHeight);
               if (viable) {
                  ImageSpan imgSpan = new ImageSpan(drawable);
                  // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
                  // not join the span.
                  spannable.setSpan(imgSpan, matcher.start(), matcher.end(), 33);
                  imagesAdded = true;
               }
            }
         }
      }

      private final Spannable getTextWithImages(Context context, CharSequence text, float lineHeight) {
         Spannable spannable = TextViewWithImages.spannableFactory.newSpannable(text);
         this.addImages(context, spannable, lineHeight);
         return spannable;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
