/*
 * Holds optional en and ru translations, both null unless supplied.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable(with = TranslateSerializer::class)
data class Translate(
    val en: PopupTranslationResponse? = null,
    val ru: PopupTranslationResponse? = null,)
