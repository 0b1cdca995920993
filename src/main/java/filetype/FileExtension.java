package filetype;

/** A downloaded file's kind by its extension; its text is the MIME type a viewer is asked to open it as. */
public enum FileExtension {
    APK("application/vnd.android.package-archive"),
    OTHER("*/*");

    private final String mimeType;

    FileExtension(String mimeType) {
        this.mimeType = mimeType;
    }

    public static FileExtension fromExtension(String extension) {
        return "apk".equalsIgnoreCase(extension) ? APK : OTHER;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
