/*
 * Feeds an edge check on listState through snapshotFlow into ScrollEndCollector, which also
 * receives showBackToTop. The function stays suspended until its coroutine is cancelled, because
 * snapshotFlow never completes.
 */
package app.guide

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.premium.LazyListEdgeCheck
import app.premium.ScrollEndCollector

internal suspend fun ShowBackToTopCollector(
	listState: LazyListState,
	showBackToTop: MutableState<Boolean>
) {
	snapshotFlow(
		LazyListEdgeCheck(
			listState,
			3
		)
	).collect(
		ScrollEndCollector(
			showBackToTop,
			1
		)
	)
}
