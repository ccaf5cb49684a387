package app.mapping

import app.network.entity.PopupResponse
import app.network.entity.PopupTranslationResponse
import app.popup2.DisplayType
import app.popup2.Popup
import app.popup2.PopupCategory
import app.popup2.PopupType
import app.popup2.Translation

/**
 * The popups of a fetched list that the app can show, in list order. The numeric codes are read
 * in the order the enums declare their constants (type: 0 ALL, 1 FREE, 2 PREMIUM; display_type:
 * 0 ONCE, 1 MANY; popup_type: 0 DEFAULT, 1 BLOCKER). An entry without an id or country, with an
 * unknown code, or without a title and description in both Russian and English is left out.
 */
fun mapPopupInfo(responses: List<PopupResponse>): List<Popup> =
    responses.mapNotNull { response ->
        Popup(
            id = response.id ?: return@mapNotNull null,
            type = PopupCategory.entries.getOrNull(response.type ?: -1) ?: return@mapNotNull null,
            displayType = DisplayType.entries.getOrNull(response.displayType ?: -1) ?: return@mapNotNull null,
            popupType = PopupType.entries.getOrNull(response.popupType ?: -1) ?: return@mapNotNull null,
            country = response.country ?: return@mapNotNull null,
            ru = response.translate?.ru?.toTranslation() ?: return@mapNotNull null,
            en = response.translate?.en?.toTranslation() ?: return@mapNotNull null,
        )
    }

/** The action becomes the button and its link; null without a title or description. */
private fun PopupTranslationResponse.toTranslation(): Translation? {
    return Translation(
        title = title ?: return null,
        description = description ?: return null,
        button = actionName,
        link = actionLink,
    )
}
