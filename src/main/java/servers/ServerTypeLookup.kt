package servers

object ServerTypeLookup {
    /**
     * Matching is exact and case-sensitive; with duplicate keys the earliest-declared entry wins.
     */
    fun findByKey(key: String?): ServerLocation {
        // Falls back to PUBLIC when no type has the given key
        return ServerLocation.entries.firstOrNull { it.key == key }
            ?: ServerLocation.PUBLIC
    }
}
