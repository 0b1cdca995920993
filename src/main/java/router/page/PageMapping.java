/*
 * Pairs a route format string with the Page class it opens and a UriCodec built from the parsed
 * format.
 */
package router.page;

import app.codec.UriCodec;

import android.net.Uri;

import com.lorvodex.android.xhscomm.router.page.Page;

/**
 * 页面 - uri 映射关系
 */
public final class PageMapping {

    public final String format;

    public final UriCodec uri;

    public final Class<? extends Page> pageClass;

    public PageMapping(String stringFormat, Class<? extends Page> clazz) {
        format = stringFormat;
        pageClass = clazz;


        if (stringFormat.toLowerCase().contains("://")) {
            // 完整的 [scheme]://[host]/[path] 路径
            uri = UriCodec.fromUri(Uri.parse(stringFormat));

        } else {
            Uri parseUri = Uri.parse("helper://".concat(stringFormat));
            uri = UriCodec.fromUri(parseUri);
        }
    }

    @Override
    public final String toString() {
        return "PageMapping{format='" + this.format + "', pageClass=" + this.pageClass.getName() + '}';
    }

}
