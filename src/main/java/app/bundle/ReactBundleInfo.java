package app.bundle;

/**
 * One bundle in the resource config the server answers: its name, download source and MD5, its
 * version, when it may update ("wifi" or "always"), whether the update is forced, and the diff patch
 * with its MD5 when one updates the installed version.
 */
public final class ReactBundleInfo {
    private String name;
    private String source;
    private String md5;
    private String version;
    private String updateWhen;
    private Boolean force;
    private String patch;
    private String patchMd5;

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateWhen() {
        return updateWhen;
    }

    public Boolean getForce() {
        return force;
    }

    public String getPatch() {
        return patch;
    }

    public String getPatchMd5() {
        return patchMd5;
    }
}
