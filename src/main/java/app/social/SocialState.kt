package app.social

import app.faq.UrlResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The social-network links offered to the user, chosen by their country.
 */
data class SocialState(
    val availableSocialNetworks: ImmutableList<UrlResource> = persistentListOf(),
)
