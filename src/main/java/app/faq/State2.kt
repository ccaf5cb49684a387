/*
 * Immutable snapshot of the FAQ screen: the contact form fields, their error highlights, the
 * success sheet flag, the questions and the social links.
 */
package app.faq

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

internal data class State(
    val name: String = "",
    val email: String = "",
    val highlightInputFieldEmail: Boolean = false,
    val message: String = "",
    val highlightInputFieldMessage: Boolean = false,
    val successSendSheetVisibility: Boolean = false,
    val questions: ImmutableList<Question?> = persistentListOf(),
    val availableSocialNetworks: ImmutableList<UrlResource> = persistentListOf()
)
