package api;

import com.belsadex.data.utils.cloud.BaseUrls;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import preferences.AppPreferences;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The older program's API client: one OkHttp client and Retrofit per base URL. The base URL is
 * the program's own setting {@link #KEY_BASE_URL} when set, else one of {@link BaseUrls}; the
 * signed-in user's token goes with every request.
 */
public final class ApiManager {
    public static final String KEY_BASE_URL = "KEY_API_BASE_URL";
    public static final String KEY_TOKEN = "KEY_TOKEN";

    /** Told when the VPN's connection changed, so that screens ask the API for the address again. */
    public interface ConnectionStatusListener {
        void onConnectionStatusChanged();
    }

    private final OkHttpClient mClient;
    private final List<ConnectionStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private Retrofit mRetrofit;
    private String mBaseUrl;

    public ApiManager() {
        mClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = AppPreferences.getInstance().getString(KEY_TOKEN, null);
                    if (token != null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public synchronized <T> T create(Class<T> service) {
        String baseUrl = AppPreferences.getInstance().getString(KEY_BASE_URL, null);
        if (baseUrl == null) {
            baseUrl = mBaseUrl != null ? mBaseUrl : BaseUrls.INSTANCE.getRandomUrl();
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the screens on the main thread, as Retrofit does on a device
                    // (where it finds Android; on the tests' JVM it would call back on OkHttp's thread).
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return mRetrofit.create(service);
    }

    public VpnApi getVpnApi() {
        return create(VpnApi.class);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        mListeners.add(listener);
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        mListeners.remove(listener);
    }

    public void updateConnectionStatus() {
        for (ConnectionStatusListener listener : mListeners) {
            listener.onConnectionStatusChanged();
        }
    }

    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }
}
