package region;

/**
 * Where the device's traffic appears to come from (the address the API sees and its country and
 * city), as shown on Home, and whether it is the VPN's address.
 */
public final class AccountRegion {
    private final String mIp;
    private final String mCountryCode;
    private final String mCountry;
    private final String mCity;
    private final boolean mProtected;

    public AccountRegion(String ip, String countryCode, String country, String city, boolean isProtected) {
        mIp = ip;
        mCountryCode = countryCode;
        mCountry = country;
        mCity = city;
        mProtected = isProtected;
    }

    public String getIp() {
        return mIp;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCity() {
        return mCity;
    }

    /** The country code whose flag (an asset "<code>.png") Home shows beside the address. */
    public String getFlag() {
        return mCountryCode;
    }

    public boolean getProtectionStatus() {
        return mProtected;
    }
}
