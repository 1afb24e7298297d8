/*
 * Annotation kept at runtime and allowed only on methods, so code can read it by reflection. It
 * gives a column name plus primary, autoIncrement, notNull and index flags, each false unless set.
 */
package com.cyvotra.mylbw.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks method represent db field.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface Field {
    String name();

    boolean primary() default false;

    boolean autoIncrement() default false;

    boolean notNull() default false;

    boolean index() default false;
}
