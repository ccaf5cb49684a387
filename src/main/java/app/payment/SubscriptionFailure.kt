package app.payment

/**
 * The store could not give the subscription products (the product lookup failed).
 */
class SubscriptionFailure(message: String) : BasePaymentException(message)
