/*
 * Stand-in for the in-house SPI library's service annotation (a private library, not served): the
 * interfaces a class is registered under, its alias among that interface's implementations, and
 * the library's cache policy and the start-up group ("boot") it is loaded with. The registrations themselves are listed in META-INF/services (there is
 * no annotation processor); ServiceLoader reads the alias from here.
 */
package com.lorvodex.spi.service.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    Class<?>[] interfaces();

    String alias() default "";

    int cache() default 0;

    String group() default "";
}
