// Stand-in for the note-sharing SDK's image of a note (not served): where the picture is.
package com.lorvodex.xhssharesdk.model.sharedata;

public class XhsImageResourceBean {
    public final String url;

    public XhsImageResourceBean(String url) {
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }
}
