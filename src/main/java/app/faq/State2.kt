package app.faq

import collections.view.IndexedList
import collections.view.emptyListIndexed

/**
 * Typing into a field clears its highlight. Questions are filled in init, and social networks come
 * from the settings store.
 */
internal data class State(
    val name: String = "",
    val email: String = "",
    val highlightInputFieldEmail: Boolean = false,
    val message: String = "",
    val highlightInputFieldMessage: Boolean = false,
    val successSendSheetVisibility: Boolean = false,
    val questions: IndexedList<Question?> = emptyListIndexed(),
    val availableSocialNetworks: IndexedList<SocialNetwork> = emptyListIndexed()
)
