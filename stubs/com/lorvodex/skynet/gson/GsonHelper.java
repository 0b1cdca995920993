/*
 * Stand-in for the network library's Gson helpers (a private library), under the member names the
 * app calls: a_6 is the shared Gson, b the Boolean adapter that also reads 0/1 and "true"/"false".
 */
package com.lorvodex.skynet.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonHelper {
    public static final Gson a_6 = new Gson();

    public static final TypeAdapter<Boolean> b = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt() != 0;
                case STRING:
                    String text = in.nextString();
                    return "1".equals(text) || Boolean.parseBoolean(text);
                default:
                    return in.nextBoolean();
            }
        }
    };
}
