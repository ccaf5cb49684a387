/*
 * Supplies the feedback reason groups shown to the user and sends the chosen feedback.
 * loadReasonGroups builds four fixed groups in memory, with titles from string resources, and
 * converts the DTOs into entities. submitFeedback looks up the country from the geolocation flow,
 * posts a request with the selection, the API URL and the locale, then records the time under
 * LAST_NEGATIVE_FEEDBACK. FeedbackPopupInteractor reads that timestamp to suppress its popup for
 * lastNegativeInterval.
 */
package app.vpn.build

import app.util4.FeedbackStorage
import app.network.entity.ReasonDto
import app.network.entity.ReasonGroupDto
import app.network.entity.FeedbackReasonRequest
import feedback2.FeedbackReason
import feedback2.GroupReasonEntity
import feedback2.FeedbackReasonEntity
import java.util.Locale
import app.exceptions.ErrorMessage
import kotlinx.coroutines.flow.first

class FeedbackReasonInteractor(
    val feedbackStorage: FeedbackStorage,
    val remoteSource: app.geolocation.GeolocationRepository,
    val globalConfig: app.settings.SettingsStore
) {
    /**
     * Group ids run from 1 to 4 and reason ids from 1 to 10. Groups 1 to 3 hold three reasons
     * each, and group 4 holds one.
     */
    suspend fun loadReasonGroups(): List<FeedbackReasonEntity> {
        val context = feedbackStorage.dataSource.application
        return listOf(
            ReasonGroupDto(
                id = 1,
                reasons = listOf(
                    ReasonDto(
                        id = 1,
                        title = context.getString(2131887379)
                    ),
                    ReasonDto(
                        id = 2,
                        title = context.getString(2131887383)
                    ),
                    ReasonDto(
                        id = 3,
                        title = context.getString(2131887387)
                    )
                ),
                title = context.getString(2131887389)
            ),
            ReasonGroupDto(
                id = 2,
                reasons = listOf(
                    ReasonDto(
                        id = 4,
                        title = context.getString(2131887384)
                    ),
                    ReasonDto(
                        id = 5,
                        title = context.getString(2131887386)
                    ),
                    ReasonDto(
                        id = 6,
                        title = context.getString(2131887378)
                    )
                ),
                title = context.getString(2131887377)
            ),
            ReasonGroupDto(
                id = 3,
                reasons = listOf(
                    ReasonDto(
                        id = 7,
                        title = context.getString(2131887388)
                    ),
                    ReasonDto(
                        id = 8,
                        title = context.getString(2131887385)
                    ),
                    ReasonDto(
                        id = 9,
                        title = context.getString(2131887381)
                    )
                ),
                title = context.getString(2131887382)
            ),
            ReasonGroupDto(
                id = 4,
                reasons = listOf(
                    ReasonDto(
                        id = 10,
                        title = context.getString(2131887390)
                    )
                ),
                title = context.getString(2131887380)
            )
        ).mapNotNull { groupDto ->
            val groupId = groupDto.id
            val title = groupDto.title
            // A group missing its id or title is dropped from the result, and a null reasons list
            // becomes an empty list.
            if (title != null && groupId != null) {
                val reasonList = groupDto.reasons?.mapNotNull { reasonDto ->
                    val reasonId = reasonDto?.id
                    val reasonTitle = reasonDto?.title
                    // A reason with a null id or title is skipped, so a group can end up with
                    // fewer reasons than its DTO listed.
                    if (reasonTitle != null && reasonId != null) {
                        GroupReasonEntity(
                            id = reasonId,
                            text = reasonTitle
                        )
                    } else {
                        null
                    }
                } ?: emptyList()

                FeedbackReasonEntity(
                    groupId = groupId,
                    groupReasons = reasonList,
                    groupTitle = title
                )
            } else {
                null
            }
        }
    }

    suspend fun submitFeedback(feedback: FeedbackReason) {
        // Suspends until the geolocation flow emits, then uses only that first value.
        val geoData = remoteSource.geolocationFlow().first()

        // A null location or ISO code throws before anything is posted or stored.
        val countryCode = geoData?.isoCode ?: throw ErrorMessage(2131886621)

        val updatedFeedback = FeedbackReasonRequest(
            reasons = ArrayList(feedback.selectedReasons),
            groups = feedback.selectedGroups,
            detail = feedback.comment,
            country = countryCode,
            domain = globalConfig.apiUrl,
            locale = Locale.getDefault().language
        )

        feedbackStorage.dataSource.postFeedback(updatedFeedback)
        // Because this runs after postFeedback, an exception from the post leaves the previous
        // timestamp unchanged.
        feedbackStorage.preferences.putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
    }
}
