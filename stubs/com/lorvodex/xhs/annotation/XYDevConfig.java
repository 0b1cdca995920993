// Stands in for the in-house developer panel's page mark (a private library, not served): names a
// config page that the panel lists.
package com.lorvodex.xhs.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XYDevConfig {
    String value();
}
