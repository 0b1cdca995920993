/*
 * Two fixed sets of lowercase URL scheme names. Lookups are case-sensitive, so a scheme must be
 * lowercased before it is checked.
 */
package app.url;

import kotlin.collections.ArraysKt;

import java.util.Set;

public final class UrlSchemes {
    public static final Set<String> localSchemes = ArraysKt.toSet(new String[]{"file", "content", "javascript", "data", "about", "jar", "ftp", "tel", "sms", "smsto"});
    public static final Set<String> externalSchemes = ArraysKt.toSet(new String[]{"http", "https", "weixin", "weixinapp", "alipays", "alipay", "taobao", "tmall", "mqq", "mqqapi", "tencent", "sinaweibo", "weibo", "douyin", "snssdk", "baidumap", "iosamap", "amapuri", "mailto"});
}
