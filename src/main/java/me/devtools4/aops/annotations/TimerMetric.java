package me.devtools4.aops.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose calls TimerMetricAspect times.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TimerMetric {

    /**
     * Gives the timer for a target class and method names.
     */
    interface TimerSupplier<T> {
        /**
         * clazz is the target's runtime class, not the declaring one; names holds the method name.
         */
        T get(Class<?> clazz, String[] names);
    }
}
