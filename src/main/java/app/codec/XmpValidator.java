/*
 * Argument checks that throw XMPException with code 4 when an array name, property name or schema
 * namespace URI is empty; the property and namespace checks also reject null.
 */
package app.codec;

import com.adobe.xmp.XMPException;

public final class XmpValidator {
    public static void checkArrayName(String arrayName) throws XMPException {
        if (arrayName.length() == 0) { throw new XMPException("Empty array name", 4); }
    }

    public static void checkPropertyName(String propName) throws XMPException {
        if (propName == null || propName.length() == 0) { throw new XMPException("Empty property name", 4); }
    }

    public static void checkSchemaNamespace(String namespaceURI) throws XMPException {
        if (namespaceURI == null || namespaceURI.length() == 0) { throw new XMPException("Empty schema namespace URI", 4); }
    }
}
