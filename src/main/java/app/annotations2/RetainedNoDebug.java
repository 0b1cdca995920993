package app.annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention keeps this flag readable through reflection; ApiConverterFactory turns the
 * debug fallback off for it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RetainedNoDebug {
}
