/*
 * Function reference object that lets code expecting a one-argument Kotlin function call
 * VenueFilterViewHolder.onMoreResult on a fixed holder. getName, getOwner and getSignature
 * describe that target for Kotlin reflection, and invoke casts its argument to a List, forwards it
 * and returns Unit.
 */
package uk.co.misatix.android.components.filters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

import java.util.List;

final class MoreResultReference extends FunctionReference implements Function1 {
   MoreResultReference(VenueFilterViewHolder holder) {
      super(1, holder);
   }

   public final String getName() {
      return "onMoreResult";
   }

   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(VenueFilterViewHolder.class);
   }

   public final String getSignature() {
      return "onMoreResult(Ljava/util/List;)V";
   }

   public Object invoke(Object result) {
      this.invoke((List)result);
      return Unit.INSTANCE;
   }

   public final void invoke(List result) {
      ((VenueFilterViewHolder)this.receiver).onMoreResult(result);
   }
}
