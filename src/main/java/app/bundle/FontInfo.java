package app.bundle;

/**
 * A font that RN pages use: where it is downloaded from, its family name, its type (file
 * extension) and its download status ("downloading", "success", "error").
 */
public final class FontInfo {
    private final String url;
    private final String name;
    private final String type;
    private final String status;

    public FontInfo(String url, String name, String type, String status) {
        this.url = url;
        this.name = name;
        this.type = type;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
