/*
 * Adapts a one-argument callback so that raw values are wrapped in typed events before they reach
 * the handler, with the event type chosen by the integer kind fixed at construction. Each call
 * casts the incoming value to String or Boolean as the kind requires. A mismatched value throws
 * ClassCastException before the handler runs.
 */
package app.configs.rename

import app.config4.*
import app.feedback.UpdateComment

/**
 * The kind never changes after construction, so one adapter always produces the same event type.
 */
class EventHandlerAdapter(private val handler: (Any) -> Unit, private val kind: Int) :
    (Any) -> Unit {
    override operator fun invoke(value: Any) {
        when (kind) {
            0 -> handler.invoke(OnUsernameChange(value as String))
            1 -> handler.invoke(OnPasswordChange(value as String))
            // Kind 2 passes the value through unchanged, and kinds 3 and 4 pass the bare String
            // without wrapping it.
            2 -> handler.invoke(value as Any)
            3 -> handler.invoke(value as String)
            4 -> handler.invoke(value as String)
            5 -> handler.invoke(UpdateComment(value as String))
            6 -> handler.invoke(GoogleBannerKeyChanged(value as String))
            7 -> handler.invoke(GoogleInterstitialKeyChanged(value as String))
            8 -> handler.invoke(GoogleOpenAppKeyChanged(value as String))
            9 -> handler.invoke(YandexBannerKeyChanged(value as String))
            10 -> handler.invoke(YandexInterstitialKeyChanged(value as String))
            11 -> handler.invoke(YandexOpenAppKeyChanged(value as String))
            12 -> handler.invoke(InterstitialIntervalChanged(value as String))
            13 -> handler.invoke(OpenAppIntervalChanged(value as String))
            14 -> handler.invoke(InterstitialCountChanged(value as String))
            // Only kinds 15, 20 and 21 expect a Boolean; for example, kind 15 with true sends
            // UseRemoteConfigChanged(true).
            15 -> handler.invoke(UseRemoteConfigChanged(value as Boolean))
            16 -> handler.invoke(DomainApiChanged(value as String))
            17 -> handler.invoke(DomainGeolocationChanged(value as String))
            18 -> handler.invoke(DomainCdnChanged(value as String))
            19 -> handler.invoke(DomainTelegraphChanged(value as String))
            20 -> handler.invoke(UseTelegraphRequestCheckChanged(value as Boolean))
            21 -> handler.invoke(UseTelegraphResponseCheckChanged(value as Boolean))
            22 -> handler.invoke(CacheDurationChanged(value as String))
            23 -> handler.invoke(ConnectionDurationChanged(value as String))
            24 -> handler.invoke(AdsConnectionDurationChanged(value as String))
            25 -> handler.invoke(EncryptionKeyChanged(value as String))
            26 -> handler.invoke(EncryptionConnectionConfigKeyChanged(value as String))
            27 -> handler.invoke(FirstShowIntervalChanged(value as String))
            // Any kind outside 0 to 28, including negatives, falls to the last branch and becomes
            // AfterDisconnectIntervalChanged.
            28 -> handler.invoke(AfterConnectIntervalChanged(value as String))
            else -> handler.invoke(AfterDisconnectIntervalChanged(value as String))
        }
    }
}
