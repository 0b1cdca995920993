/*
 * Runtime-retained annotation holding one Priority value, with no @Target limiting where it
 * applies.
 */
package app.annotations2;

import com.lorvodex.skynet.annotations.Priority;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PriorityMarker {
    Priority priority();
}
