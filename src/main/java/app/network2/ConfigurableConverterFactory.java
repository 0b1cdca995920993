/*
 * A Retrofit converter factory that also takes a ConverterConfig through configure.
 */
package app.network2;

import retrofit2.Converter;

public abstract class ConfigurableConverterFactory extends Converter.Factory {

    public abstract void configure(ConverterConfig config);
}
