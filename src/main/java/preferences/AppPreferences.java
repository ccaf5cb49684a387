package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsadex.VpnApplication;

/**
 * The older program's key-value settings (consent shown, VPN set up, selected server, token, the
 * API's base URL, ...), kept in one SharedPreferences file of the application.
 */
public final class AppPreferences {
    private static final String FILE_NAME = "belsadex_preferences";

    private static AppPreferences sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The settings of the running application (made again when the application is a new one). */
    public static synchronized AppPreferences getInstance() {
        if (sInstance == null || sInstance.mContext != VpnApplication.getInstance()) {
            sInstance = new AppPreferences(VpnApplication.getInstance());
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
