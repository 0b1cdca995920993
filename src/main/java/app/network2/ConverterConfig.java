/*
 * Pairs a Gson instance with a list of ResponseHook objects for
 * ConfigurableConverterFactory.configure; the list is stored as given rather than copied.
 */
package app.network2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.network.ResponseHook;

public final class ConverterConfig {

    public final Gson gson;
    public final List<ResponseHook> converters;

    public ConverterConfig(Gson gson, ArrayList converters) {
        this.gson = gson;
        this.converters = converters;
    }
}
