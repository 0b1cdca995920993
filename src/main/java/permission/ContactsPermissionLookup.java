/*
 * Zero-argument function, kept as one shared instance, that returns KvStore.forName's result for
 * permission_read_contacts each time it is invoked.
 */
package permission;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import storage.KvStore;

public final class ContactsPermissionLookup extends Lambda implements Function0 {
    public static final ContactsPermissionLookup instance = new ContactsPermissionLookup();

    public ContactsPermissionLookup() {
        super(0);
    }

    @Override
    public Object invoke() {
        return KvStore.forName("permission_read_contacts");
    }
}
