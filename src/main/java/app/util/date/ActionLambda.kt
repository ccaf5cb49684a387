package app.util.date

/** R8's shared no-argument lambda; kind 29 is the progress dialog's default dismiss, which does nothing. */
class ActionLambda(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
