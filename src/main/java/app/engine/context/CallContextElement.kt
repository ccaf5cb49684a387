/*
 * Stores a call's CoroutineContext as an element that can be looked up in another context through
 * KEY.
 */
package app.engine.context

import kotlin.coroutines.CoroutineContext

internal class CallContextElement(val callContext: CoroutineContext) : CoroutineContext.Element {

    companion object KEY : CoroutineContext.Key<CallContextElement>

    override val key: CoroutineContext . Key <*>
        get() = KEY
}
