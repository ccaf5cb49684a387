package faq

/**
 * Events of the compact FAQ screen; FaqViewModel turns each into an external intent.
 */
sealed class FaqItem

/**
 * Opens the support Telegram bot.
 */
data object OpenTelegramBot : FaqItem()
