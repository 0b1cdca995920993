/*
 * Declares a bridge exposing named string-producing handlers, the set of registered names, and a
 * release step.
 */
package app.jsbridge;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public interface JsBridge {

    HashMap<String, Function0<String>> getHandlers();


    HashSet<String> getRegisteredNames();

    void release();
}
