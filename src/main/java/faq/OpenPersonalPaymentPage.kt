package faq

/**
 * Opens the personal payment page (remote config "personal_payment_url").
 */
data object OpenPersonalPaymentPage : FaqItem()
