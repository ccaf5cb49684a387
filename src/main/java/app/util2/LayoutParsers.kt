package app.util2

import layout.entry.LayoutEntry
import layout.parser.LayoutBuilder
import layout.parser.LayoutFlags
import layout.parser.LruMap
import layout.reader.FontFile
import layout.reader.FontStream
import layout.result.LayoutResult
import layout.result.ScaledLayoutResult
import layout.units.LayoutUnits
import layout.values.LayoutValues

fun createBaseLayout(
    reader: FontFile,
    composition: w.c
): LayoutResult {
    val layout = LayoutBuilder.buildLayout(reader, composition, 1.0f, LayoutFlags.BASE, false)
    return LayoutResult(layout, 0)
}

fun createScaledLayout(
    reader: FontStream,
    composition: w.c,
    scaleFlag: Boolean
): ScaledLayoutResult {
    // With scaleFlag false the layout is built at scale 1.0f.
    val scale = if (scaleFlag) LayoutUnits.scale() else 1.0f
    val layout = LayoutBuilder.buildLayout(reader, composition, scale, LayoutFlags.SCALED, false)
    return ScaledLayoutResult(layout, 1)
}

// Parses the layout and gives the start and end values of each entry the same merged value set.
fun createMergedLayout(
    reader: FontFile,
    composition: w.c,
    size: Int
): LayoutResult {
    val cache = LruMap()
    cache.capacity = size
    val layout = LayoutBuilder.buildLayout(reader, composition, 1.0f, cache, false)
    for (i in layout.indices) {
        var pair = layout[i]
        // The casts throw ClassCastException for a non-null value of another type. A null on
        // either side leaves the entry unchanged.
        val start = pair.start as LayoutValues?
        val end = pair.end as LayoutValues?
        if (start != null && end != null) {
            val values = start.values
            // Only arrays of different sizes are merged; equal sizes are kept even when their
            // contents differ.
            if (values.size != end.values.size) {
                val merged = FloatArray(values.size + end.values.size)
                System.arraycopy(values, 0, merged, 0, values.size)
                System.arraycopy(end.values, 0, merged, values.size, end.values.size)
                // Sorting and then keeping each value unlike its predecessor gives the sorted
                // union: [0, 1, 3] and [1, 2] give [0, 1, 2, 3].
                merged.sort()
                // NaN as the starting value means the first element is always kept, since NaN
                // equals nothing.
                var previous = Float.NaN
                var sIndex = 0
                for (length in merged.indices) {
                    val value = merged[length]
                    if (value != previous) {
                        merged[sIndex++] = value
                        previous = merged[length]
                    }
                }
                val sliced = merged.copyOfRange(0, sIndex)
                val trimmed = start.withValues(sliced)
                val newEnd = end.withValues(sliced)
                pair = LayoutEntry(trimmed, newEnd)
            }
        }
        layout[i] = pair
    }
    return LayoutResult(layout, 1)
}

fun createPlainLayout(
    reader: FontStream,
    composition: w.c
): LayoutResult {
    val layout = LayoutBuilder.buildLayout(reader, composition, 1.0f, LayoutFlags.PLAIN, false)
    return LayoutResult(layout, 2)
}

fun createFilteredLayout(
    reader: FontFile,
    composition: w.c
): LayoutResult {
    val scale = LayoutUnits.scale()
    val layout = LayoutBuilder.buildLayout(reader, composition, scale, LayoutFlags.FILTERED, true)
    return LayoutResult(layout, 3)
}
