package advertising

import app.vpn.build.FeedbackPopupInteractor
import app.vpn.build.FeedbackReasonInteractor

/**
 * The single Koin "AdManager": built from the two feedback interactors (the rate-reason groups and
 * the rate-popup rules), and handed to the screens that ask for an AdManager.
 */
class AdManager(
    val reasonInteractor: FeedbackReasonInteractor,
    val popupInteractor: FeedbackPopupInteractor,
)
