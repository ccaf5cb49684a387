package app.payment

/**
 * Base type of the failures reported by the payment flow.
 */
abstract class BasePaymentException(message: String?) : Exception(message)
