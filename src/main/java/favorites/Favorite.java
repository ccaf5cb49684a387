package favorites;

import java.util.Collections;
import java.util.List;

import servers.ServerInfo;

/** A server the user marked as favourite: the server's id and country. */
public final class Favorite {
    private final long mId;
    private final String mCountryCode;
    private final String mCountryName;

    public Favorite(long id, String countryCode, String countryName) {
        mId = id;
        mCountryCode = countryCode;
        mCountryName = countryName;
    }

    public static Favorite fromServer(ServerInfo server) {
        return new Favorite(server.getId(), server.getCountryCode(), server.getCountryName());
    }

    public long getId() {
        return mId;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    /** Orders favourites by country name, then by server id (the first of a country leads its row). */
    public static void sort(List<Favorite> favorites) {
        Collections.sort(favorites, (a, b) -> {
            int byName = String.valueOf(a.mCountryName).compareToIgnoreCase(String.valueOf(b.mCountryName));
            return byName != 0 ? byName : Long.compare(a.mId, b.mId);
        });
    }
}
