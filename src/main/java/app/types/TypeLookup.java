/*
 * Looks up a registered entry by integer type code in the list a inherited from t2.c_2, matching
 * on each entry's TypedItemBinder typeInfo.typeCode. When no entry matches, it retries with code
 * 7, and only when that also fails does it defer to the superclass getType.
 */
package app.types;

import java.util.Iterator;
import java.util.List;

public final class TypeLookup extends t2.c_2 {
    public TypeLookup() {
        super(0, 3);
    }

    @Override
    public final <T> t2.e<T> getType(int typeCode) {
        List types = this.a;
        Iterator iterator = types.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object element = iterator.next();
            t2.e it = (t2.e) element;
            // Every entry's b must be a TypedItemBinder, or the cast throws ClassCastException.
            // The first match in list order wins.
            if (((TypedItemBinder) it.b).typeInfo.typeCode == typeCode) {
                found = element;
                break;
            }
        }
        t2.e typeEntry = (t2.e) found;
        // Falls back to the entry registered for type code 7
        if (typeEntry == null) {
            Iterator iterator2 = types.iterator();
            Object fallback;
            while (true) {
                if (!iterator2.hasNext()) {
                    fallback = null;
                    break;
                }
                Object element2 = iterator2.next();
                t2.e it2 = (t2.e) element2;
                if (((TypedItemBinder) it2.b).typeInfo.typeCode == 7) {
                    fallback = element2;
                    break;
                }
            }
            typeEntry = (t2.e) fallback;
        }
        t2.e<T> it3 = null;
        if (typeEntry instanceof t2.e) {
            it3 = typeEntry;
        }
        // For example, asking for 99 when entries exist for 7 and 12 returns the entry for 7.
        return it3 == null ? super.getType(typeCode) : it3;
    }
}
