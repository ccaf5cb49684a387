package app.ui.drawing

import androidx.compose.runtime.saveable.SaverScope

/**
 * The save step of [ListScrollState.SAVER] (case 24 of the merged lambda class the first commit
 * names factory.Factory, moved into a class of its own): a state is saved as its index, and
 * SetupBlockStateLambdas(17) restores it from that index.
 */
class ListScrollIndexSaver : (SaverScope, ListScrollState) -> Any? {
    override fun invoke(scope: SaverScope, state: ListScrollState): Any? = state.getIndex()
}
