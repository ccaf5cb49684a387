package locator

/**
 * Process-wide registry of the VPN library's services, keyed by class. The Application fills
 * [instances] once at startup; readers look an entry up by its key class.
 */
object ServiceLocator {

    /** One instance per key class; a key is registered only once. */
    val instances: MutableMap<Class<*>, Any> = HashMap()

    /** The instance registered under [clazz]; throws if nothing is registered under that key. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: Class<T>): T =
        (instances[clazz] ?: throw IllegalStateException("No instance registered for ${clazz.name}")) as T

    /** Same lookup as [get], for readers that resolve a service by its type. */
    fun <T> getService(clazz: Class<T>): T = get(clazz)
}
