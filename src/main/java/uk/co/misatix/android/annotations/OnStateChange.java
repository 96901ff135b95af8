/*
 * Runtime-retained method annotation holding a state value, default 0, and a previous state value,
 * default -1, readable through reflection.
 */
package uk.co.misatix.android.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OnStateChange {
    int value() default 0;
    int previousValue() default -1;
}
