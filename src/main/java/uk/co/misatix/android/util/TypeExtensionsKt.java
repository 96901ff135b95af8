/*
 * Overloads that run a block only when every one of two to five arguments is non-null, returning
 * the block's value, or null if any argument is null.
 */
package uk.co.misatix.android.util;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class TypeExtensionsKt {
   public static final <T1, T2, R> R safeLet(T1 p1, T2 p2, Function2<? super T1, ? super T2, ? extends R> block) {
      // Short-circuits: safeLet(null, x, block) returns null without calling block; a block that
      // itself returns null looks the same to the caller.
      return p1 != null && p2 != null ? block.invoke(p1, p2) : null;
   }

   public static final <T1, T2, T3, R> R safeLet(T1 p1, T2 p2, T3 p3, Function3<? super T1, ? super T2, ? super T3, ? extends R> block) {
      return p1 != null && p2 != null && p3 != null ? block.invoke(p1, p2, p3) : null;
   }

   public static final <T1, T2, T3, T4, R> R safeLet(T1 p1, T2 p2, T3 p3, T4 p4, Function4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> block) {
      return p1 != null && p2 != null && p3 != null && p4 != null ? block.invoke(p1, p2, p3, p4) : null;
   }

   public static final <T1, T2, T3, T4, T5, R> R safeLet(T1 p1, T2 p2, T3 p3, T4 p4, T5 p5, Function5<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? extends R> block) {
      return p1 != null && p2 != null && p3 != null && p4 != null && p5 != null ? block.invoke(p1, p2, p3, p4, p5) : null;
   }
}
