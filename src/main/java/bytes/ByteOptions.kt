package bytes

import okio.ByteString

/**
 * A set of byte-string options with the trie built over them: byteStrings in the caller's order
 * and trie encoded as ints (select and scan nodes; non-negative entries are option indexes,
 * negative ones point at child nodes).
 */
class ByteOptions(val byteStrings: Array<ByteString>, val trie: IntArray)
