package com.lorvodex.uploader.api;

/**
 * The DNS callback that an uploader can be handed (IUploader.setDnsCallback,
 * RobusterUploader.setDnsListener); no uploader in the app calls into it, as the uploaders resolve
 * their hosts through RobusterConfiguration's HttpDnsDelegate.
 */
public interface IDnsCallback {
}
