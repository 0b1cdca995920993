package xmp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** XmlPullParser checks of the XMP readers. */
public final class XmpPullParserUtil {

    private XmpPullParserUtil() {
    }

    /** Whether the parser stands on the start tag [name] (its full name, prefix included). */
    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG && name.equals(parser.getName());
    }

    /** The value of the current tag's attribute [name] (its full name, prefix included), or null. */
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
