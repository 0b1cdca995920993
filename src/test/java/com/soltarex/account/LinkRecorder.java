package com.soltarex.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import deeplink.router.DeepLinkNavigator;

/**
 * The tests' DeepLinkNavigator (listed in src/test/resources/META-INF/services): records the links
 * the app opens, in place of the React Native pages they lead to.
 */
public final class LinkRecorder implements DeepLinkNavigator {
    public static final List<String> links = new ArrayList<>();

    @Override
    public void openLink(String link, Context context) {
        links.add(link);
    }

    @Override
    public void openLinkFrom(String link, String from) {
        links.add(link);
    }
}
