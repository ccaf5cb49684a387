package publish

import dependencies.ServiceDependencies

/** [ServiceDependencies] backed by the [ModuleBuilder] the Application configured. */
class ModuleLibraryConfig(private val moduleBuilder: ModuleBuilder) : ServiceDependencies {

    /** Goes to the builder's callback; with no callback set the event is dropped. */
    override fun logEvent(name: String, params: List<Pair<String, Any>>) {
        moduleBuilder.callback?.invoke(name, params)
    }
}
