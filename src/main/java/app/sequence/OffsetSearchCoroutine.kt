package app.sequence

suspend fun SequenceScope<Int>.searchOffsets(source: OffsetSource) {
    var offset = 0
    source.ranges.forEach { range ->
        // Every sixth position of each range is checked; the offset runs on across ranges.
        var i = 0
        while (i < range.size) {
            if (source.indexOf(offset) != -1) {
                yield(offset)
            }
            i += 6
            offset += 6
        }
    }
}
