package com.lorvodex.xhsreactnative.resource

/** The extra information a bundle update record keeps as JSON: where the bundle was downloaded from. */
data class BundleUpdateExtraInfo(val downloadUrl: String?)
