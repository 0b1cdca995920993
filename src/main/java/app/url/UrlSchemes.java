package app.url;

import gz.o;

import java.util.Set;

/**
 * Both sets hold lowercase scheme names only, and no scheme appears in both.
 */
public final class UrlSchemes {
    public static final Set<String> localSchemes = o.S0(new String[]{"file", "content", "javascript", "data", "about", "jar", "ftp", "tel", "sms", "smsto"});
    public static final Set<String> externalSchemes = o.S0(new String[]{"http", "https", "weixin", "weixinapp", "alipays", "alipay", "taobao", "tmall", "mqq", "mqqapi", "tencent", "sinaweibo", "weibo", "douyin", "snssdk", "baidumap", "iosamap", "amapuri", "mailto"});
}
