package update;

/** The app version the API announces, and whether the installed one must or may update to it. */
public final class UpdateInfo {
    public enum UpdateType {
        NONE,
        UPDATE,
        FORCE_UPDATE
    }

    private final String mVersion;
    private final String mUrl;
    private final UpdateType mType;

    public UpdateInfo(String version, String url, UpdateType type) {
        mVersion = version;
        mUrl = url;
        mType = type;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getUrl() {
        return mUrl;
    }

    public UpdateType getType() {
        return mType;
    }
}
