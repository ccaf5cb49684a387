package app.util2

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * The list as a persistent (immutable) list, as Compose states hold them.
 */
fun <T> List<T>.toPersistent(): PersistentList<T> = toPersistentList()
