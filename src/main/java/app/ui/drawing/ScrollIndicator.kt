package app.ui.drawing

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Width of the scroll indicator's thumb. */
private val ThumbWidth = 4.dp

/** Colour of the thumb: a translucent grey that shows on light and dark cards. */
private val ThumbColor = Color(0x66808080)

/**
 * The scroll state of a scrolling column that shows a scroll indicator; it starts at the top and
 * is kept across recompositions and configuration changes.
 */
@Composable
fun rememberListScrollState(): ScrollState = rememberScrollState(0)

/** Scrolls the content vertically with [scrollState]. */
fun Modifier.listScroll(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** Scrolls the content vertically with [scrollState]. */
fun Modifier.applyScroll(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** Scrolls the content vertically with [scrollState]. */
fun Modifier.listScrollable(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** Scrolls the content vertically with [scrollState]. */
fun Modifier.scrollWithState(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** Scrolls the content vertically with [scrollState], so a field the keyboard covers can scroll into view. */
fun Modifier.imeScroll(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** Scrolls the content vertically with [scrollState], so a field the keyboard covers can scroll into view. */
fun Modifier.imeInsetsModifier(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** Scrolls the content vertically with [ime], so a field the keyboard covers can scroll into view. */
fun Modifier.imePadding(ime: ScrollState): Modifier = verticalScroll(ime)

/** Scrolls the content vertically with [scrollState]. */
fun Modifier.scrollEdgeColorEffect(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

/** The scroll state of a column that scrolls above the keyboard; it starts at the top. */
@Composable
fun rememberImeScrollState(): ScrollState = rememberScrollState(0)

/** The scroll state of a column that scrolls above the keyboard; it starts at the top. */
@Composable
fun rememberImeState(): ScrollState = rememberScrollState(0)

/**
 * A thin thumb along the end edge that shows which part of the content scrolled by [state] is in
 * view. Nothing is drawn while all content fits.
 */
@Composable
fun VerticalScrollbar(state: ScrollState, modifier: Modifier = Modifier) {
    Canvas(modifier.fillMaxHeight().width(ThumbWidth)) {
        val max = state.maxValue
        val viewport = state.viewportSize
        if (max <= 0 || max == Int.MAX_VALUE || viewport <= 0) return@Canvas
        val contentHeight = (viewport + max).toFloat()
        // The thumb is as long, relative to the track, as the viewport is to the whole content,
        // and moves down as the content scrolls up.
        val thumbHeight = size.height * viewport / contentHeight
        val top = (size.height - thumbHeight) * state.value / max
        drawRoundRect(
            color = ThumbColor,
            topLeft = Offset(0f, top),
            size = Size(size.width, thumbHeight),
            cornerRadius = CornerRadius(size.width / 2, size.width / 2),
        )
    }
}

/** The scroll indicator of a scrolling column, placed by [modifier] over its end edge. */
@Composable
fun Overlay(state: ScrollState, modifier: Modifier = Modifier) {
    VerticalScrollbar(state, modifier)
}

/** The scroll indicator of a scrolling column, placed by [modifier] over its end edge. */
@Composable
fun BottomAlignedOverlay(state: ScrollState, modifier: Modifier = Modifier) {
    VerticalScrollbar(state, modifier)
}

/**
 * The scroll indicator of a lazy list, placed by [modifier] over its end edge; its position
 * follows the visible items.
 */
@Composable
fun BottomAlignedOverlay(listState: LazyListState, modifier: Modifier = Modifier) {
    Canvas(modifier.fillMaxHeight().width(ThumbWidth)) {
        val info = listState.layoutInfo
        val total = info.totalItemsCount
        val visible = info.visibleItemsInfo.size
        if (total == 0 || visible >= total) return@Canvas
        val thumbHeight = size.height * visible / total
        val top = (size.height - thumbHeight) * listState.firstVisibleItemIndex / (total - visible).coerceAtLeast(1)
        drawRoundRect(
            color = ThumbColor,
            topLeft = Offset(0f, top.coerceAtMost(size.height - thumbHeight)),
            size = Size(size.width, thumbHeight),
            cornerRadius = CornerRadius(size.width / 2, size.width / 2),
        )
    }
}
