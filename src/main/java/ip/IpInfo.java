package ip;

import com.google.gson.annotations.SerializedName;

/** Where the API sees the device: its address, country and city, and whether it is a proxy. */
public class IpInfo {

    @SerializedName("ip")
    public String ip;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country")
    public String country;

    @SerializedName("city")
    public String city;

    @SerializedName("is_proxy")
    public boolean isProxy;

    /** The country's ISO code. */
    public String code() {
        return countryCode;
    }
}
