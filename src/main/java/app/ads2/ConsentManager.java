/*
 * Passes privacy choices to ad SDKs: Unity MetaData gets GDPR and privacy consent flags, the
 * MBridge SDK gets a consent status, and MBridge do-not-track is switched off. Each static helper
 * takes the manager, prefers the tracker's current Context and falls back to the one given to the
 * constructor.
 */
package app.ads2;

import ads.controller.AppLifecycleObserver;
import android.content.Context;
import tracking.ActivityTracker;
import tracking.ActivityTrackerImpl;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;

public final class ConsentManager {
    public final AppLifecycleObserver repository;
    public final Context context;
    public final ActivityTracker settings;

    public ConsentManager(final ActivityTracker settings, final Context context, final AppLifecycleObserver repository) {
		this.settings = settings;
		this.context = context;
		this.repository = repository;
	}

    // bieżący kontekst z trackera, a gdy go brak — kontekst przekazany w konstruktorze
    public static final void setConsent(final ConsentManager manager, final boolean value, final boolean privacy) {
		// The tracker must be an ActivityTrackerImpl; with any other ActivityTracker this cast
		// throws ClassCastException, and the same holds in the two methods below.
		final ActivityTrackerImpl settings = (ActivityTrackerImpl) manager.settings;
		Context context = settings.current();
		if (context == null) {
			context = manager.context;
		}
		// Each key is written through its own MetaData instance and committed before the next one
		// is built.
		MetaData metaData = new MetaData(context);
		metaData.set("gdpr.consent", value);
		metaData.commit();
		MetaData metaData2 = new MetaData(context);
		metaData2.set("privacy.consent", privacy);
		metaData2.commit();
	}

    public static final void setConsentStatus2(final ConsentManager manager, final boolean consent) {
		final ActivityTracker localAppSettings = manager.settings;
		final ActivityTrackerImpl localAppSettings2 = (ActivityTrackerImpl) localAppSettings;
		final Context currentContext = localAppSettings2.current();
		Context context = null;
		if (currentContext == null) {
			context = manager.context;
		} else {
			context = currentContext;
		}
		// true is passed as status 1 and false as 0.
		MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, consent ? 1 : 0);
	}

    public static final void disableDoNotTrack(final ConsentManager manager) {
		final ActivityTracker settings = manager.settings;
		final ActivityTrackerImpl settings2 = (ActivityTrackerImpl) settings;
		final Context currentContext = settings2.current();
		Context context = null;
		if (currentContext == null) {
			context = manager.context;
		} else {
			context = currentContext;
		}
		// The status is always false here; the method has no argument to turn tracking back on.
		MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, false);
	}
}
