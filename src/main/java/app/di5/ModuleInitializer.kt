package app.di5

/**
 * Several small lambdas in one class; kind picks the one to run. Only kind 0 is written: it turns a
 * character code into its one-character text (a joinToString transform).
 */
class ModuleInitializer(
    private val kind: Int
) : (Any?) -> CharSequence {

    override fun invoke(p1: Any?): CharSequence {
        return when (kind) {
            0 -> (p1 as Int).toChar().toString()
            else -> throw IllegalArgumentException("ModuleInitializer kind $kind is not written")
        }
    }
}
