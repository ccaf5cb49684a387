/*
 * A one-argument function object whose behavior is chosen by mode at construction; target and
 * source are kept untyped and cast on each call. Mode 1 ignores its argument and releases an entry
 * handle while holding the content holder's lock. Every other mode treats the argument as an index
 * into source and passes the element found there, with or without the index, to target.
 */
package app.config.sync

import collections.view.IndexedList
import app.editing.EntryHandle
import app.di6.ModuleDefinitions
import app.host.SetupBlock
import app.storage.ContentHolder
import kotlin.jvm.internal.Lambda

class IndexedCallback(
    val mode: Int,
    val target: Any?,
    val source: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (mode) {
            1 -> {
                val contentHolder = target as ContentHolder
                val entryHandle = source as EntryHandle
                synchronized(contentHolder) {
                    entryHandle.release()
                }
                return Unit
            }
            2 -> {
                // obj must be a Number. A wrong type in obj, target or source throws
                // ClassCastException, and an index out of range throws.
                val intValue = (obj as Number).toInt()
                return (target as ModuleDefinitions).invoke(intValue, (source as List<*>)[intValue])
            }
            3 -> {
                val intValue2 = (obj as Number).toInt()
                return (target as ModuleDefinitions).invoke(intValue2, (source as List<*>)[intValue2])
            }
            0 -> {
                val intValue3 = (obj as Number).toInt()
                return (target as SetupBlock).invoke((source as IndexedList<*>)[intValue3])
            }
            else -> {
                val intValue4 = (obj as Number).toInt()
                return (target as ModuleDefinitions).invoke(intValue4, (source as List<*>)[intValue4])
            }
        }
    }
}
