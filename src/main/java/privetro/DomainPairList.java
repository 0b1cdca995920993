/*
 * A list of label-value rows that starts with one "Domain" row holding the given domain.
 */
package privetro;

import android.util.Pair;

import java.util.ArrayList;

public final class DomainPairList extends ArrayList<Pair<String, String>> {
    public DomainPairList(String domain) {
        add(Pair.create("Domain", domain));
    }
}
