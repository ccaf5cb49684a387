/*
 * Holds transaction details; every field is nullable, including the trial flag kept as text.
 */
package app.payment

data class TransactionData(
    val productId: String?,
    val userId: String?,
    val token: String?,
    val gateway: String?,
    val currency: String?,
    val recurring: Boolean?,
    val isTrial: String?
)
