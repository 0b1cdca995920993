/*
 * Collects error messages per error type and serializes them as two parallel JSON arrays, one of
 * messages and one of type names. Index i in messages belongs to index i in errorTypes, because
 * addMessage always updates both at the same position. A string stored in ErrorStore.errors under
 * cacheKey is appended to either array and then removed, so only the first of the two serializing
 * calls includes it.
 */
package errors;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class ErrorCollector {
    public final ArrayList messages = new ArrayList();
    public final ArrayList errorTypes = new ArrayList();
    public String cacheKey = "";

    // Messages of the same error type are merged into one entry, separated by new lines.
    public final void addMessage(String s, ErrorType errorType) {
        ArrayList types = this.errorTypes;
        boolean contains = types.contains(errorType);
        ArrayList messageList = this.messages;
        if (contains) {
            int indexOf = types.indexOf(errorType);
            // Example: adding "a" and then "b" for OTHER leaves a single entry "a\nb" at OTHER's
            // index.
            messageList.set(indexOf, (String) messageList.get(indexOf) + "\n" + s);
            return;
        }
        messageList.add(s);
        types.add(errorType);
    }

    public final String getMessagesJson() {
        JSONArray array = new JSONArray();
        for (String s : (ArrayList<String>) this.messages) {
            array.put(s);
        }
        HashMap<String, String> errors = ErrorStore.errors;
        if (errors.get(cacheKey) != null) {
            array.put(errors.get(cacheKey));
            errors.remove(cacheKey);
        }
        return array.toString();
    }

    public final String getErrorNamesJson() {
        JSONArray array = new JSONArray();
        for (ErrorType errorType : (ArrayList<ErrorType>) errorTypes) {
            array.put(errorType.name());
        }
        HashMap<String, String> errors = ErrorStore.errors;
        if (errors.get(cacheKey) != null) {
            // The stored text shows up as the name JS_ERROR, matching the entry getMessagesJson
            // would append.
            array.put("JS_ERROR");
            errors.remove(cacheKey);
        }
        return array.toString();
    }

    public static final class ErrorStore {
        public static final HashMap<String, String> errors = new HashMap<>();
        public static final HashMap<String, Boolean> flags = new HashMap<>();
    }
}
