package com.lorvodex.utils.core;

/**
 * Asked by FileCopier.renameDir whether a directory already at the destination is replaced
 * (app/bridge6/BundlePatchTask moves a patched bundle over the old one): it is.
 */
public class FileCallback {
    public boolean onReplace() {
        return true;
    }
}
