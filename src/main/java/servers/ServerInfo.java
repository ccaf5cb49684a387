package servers;

import java.util.List;

import favorites.Favorite;

/**
 * A server (a country's node pool) of the older program's list: its id, country and whether free
 * users may connect to it.
 */
public final class ServerInfo {
    public static final String TYPE_FREE = "public";
    public static final String TYPE_PREMIUM = "premium";

    private final long mId;
    private final String mName;
    private final String mCountryCode;
    private final String mType;

    public ServerInfo(long id, String name, String countryCode, String type) {
        mId = id;
        mName = name;
        mCountryCode = countryCode;
        mType = type;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCountryName() {
        return mName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getType() {
        return mType;
    }

    /** The country code whose flag (an asset "<code>.png") the lists show. */
    public String getFlag() {
        return mCountryCode;
    }

    public boolean isFree() {
        return !isPremium();
    }

    public boolean isPremium() {
        return TYPE_PREMIUM.equals(mType);
    }

    public boolean isInFavorites(List<Favorite> favorites) {
        if (favorites == null) {
            return false;
        }
        for (Favorite favorite : favorites) {
            if (favorite.getId() == mId) {
                return true;
            }
        }
        return false;
    }
}
