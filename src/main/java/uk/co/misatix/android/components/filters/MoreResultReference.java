package uk.co.misatix.android.components.filters;

import f.e.a.b_2;
import f.e.b.i_2;
import f.e.b.n;
import f.h.e_2;
import f.j_2;

import java.util.List;

/**
 * Reference bound to one holder's onMoreResult. getName and getSignature must keep matching that
 * method.
 */
final class MoreResultReference extends i_2 implements b_2 {
   MoreResultReference(VenueFilterViewHolder holder) {
      super(1, holder);
   }

   public final String getName() {
      return "onMoreResult";
   }

   public final e_2 getOwner() {
      return n.a(VenueFilterViewHolder.class);
   }

   public final String getSignature() {
      return "onMoreResult(Ljava/util/List;)V";
   }

   public Object invoke(Object result) {
      this.invoke((List)result);
      return j_2.a;
   }

   /**
    * Passes the picker result through unchanged, null included.
    */
   public final void invoke(List result) {
      ((VenueFilterViewHolder)this.receiver).onMoreResult(result);
   }
}
