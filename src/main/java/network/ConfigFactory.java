/*
 * A Kotlin zero-argument function, shared as a singleton. Each invoke builds a fresh result from a
 * new HttpClientBuilder with retries switched off.
 */
package network;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import net.jalvovia.HttpClientBuilder;


public final class ConfigFactory extends Lambda<Object> implements Function0<Object> {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    public ConfigFactory() {super(0);}

    @Override
    public final Object invoke() {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.retryEnabled = false;
        return builder.build();
    }
}
