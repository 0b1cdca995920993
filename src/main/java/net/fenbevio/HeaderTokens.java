/*
 * Splits a header value on commas into trimmed, non-blank tokens.
 */
package net.fenbevio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HeaderTokens implements Iterable<String> {

    public final CharSequence value;

    public HeaderTokens(String value) {
        this.value = value;
    }

    @Override
    public final Iterator<String> iterator() {
        // Each iterator call splits the value again. String.valueOf turns a null value into the
        // text "null" instead of throwing.
        final String[] raw = String.valueOf(value).split(",");

        List<String> val = new ArrayList<>();
        for(String item : raw)
        {
           // Blank pieces are dropped, so " gzip, ,br " yields "gzip" then "br", and an empty
           // value yields no tokens.
           if(item != null && !item.trim().isEmpty())
           {
              val.add(item.trim());
           }
        }

        return val.iterator();
    }
}
