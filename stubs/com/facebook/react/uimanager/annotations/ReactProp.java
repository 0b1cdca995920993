// Stand-in for React Native's ReactProp (the engine is not served): marks a view manager's setter of
// one property that JS sets on the view, with the value a removed property falls back to.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();

    float defaultFloat() default 0.0f;

    int defaultInt() default 0;

    boolean defaultBoolean() default false;
}
