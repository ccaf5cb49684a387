/*
 * Payment error that carries only a message, which it passes to BasePaymentException.
 */
package app.payment

class PaymentException : BasePaymentException {
    constructor(message: String) : super(message)
}
