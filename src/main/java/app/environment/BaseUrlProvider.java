/*
 * Chooses the API base URL from the time zone saved in the DeviceIdProvider's preferences,
 * together with a fallback flag. Of the three injected dependencies, only the DeviceIdProvider is
 * read here.
 */
package app.environment;

import com.brivofen.globalconfig.url.BaseUrls;

import app.prefs.AppPreferences;
import app.device.DeviceIdProvider;
import app.geo2.ContentMode;
import app.auth.ApiTokenStore;

public final class BaseUrlProvider {
    public boolean fallbackEnabled;
    public final AppPreferences prefs;
    public final ApiTokenStore settings;
    public final DeviceIdProvider locationStore;

    public BaseUrlProvider(AppPreferences contextProvider, ApiTokenStore apiTokenStore, DeviceIdProvider deviceIdProvider) {
        this.prefs = contextProvider;
        this.settings = apiTokenStore;
        this.locationStore = deviceIdProvider;
    }

    // Picks the API base URL from the last known time zone.
    public final String getBaseUrl() {
        String timeZone = "";

        String timeZoneFromPrefs = this.locationStore.getStorage().getPrefs().getString("GeolocationRepositoryImpl.PREFERENCES_LAST_KNOWN_TIME_ZONE", "");
        // If getString yields null, timeZone keeps its empty default, so fromId never receives
        // null.
        if (timeZoneFromPrefs != null)
            timeZone = timeZoneFromPrefs;


        ContentMode contentModeByTimeZone = ContentMode.Companion.fromId(timeZone);
        // Arabic time zones get the mirror host, except ContentMode.OM, which gets BaseUrls'
        // default API URL instead.
        if (contentModeByTimeZone != null && contentModeByTimeZone.isArabicTimeZone()) {
            if (contentModeByTimeZone == ContentMode.OM) {
                return BaseUrls.defaultApiUrl();
            }
            return "https://mirror.service.example/";
        }
        // Only reached for other zones or an unknown id. Nothing here sets fallbackEnabled, and it
        // starts false, so by default the main API host is returned.
        if (this.fallbackEnabled) {
            return BaseUrls.defaultApiUrl();
        }
        return "https://api.service.example/";
    }
}
