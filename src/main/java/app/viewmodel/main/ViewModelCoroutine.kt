package app.viewmodel.main

import kotlin.coroutines.Continuation

/**
 * The onEach action of [BoolStateViewModel]'s definition: each flag the account flow emits becomes
 * the view model's [BoolStateViewModel.state]. [completion] is the coroutine-lambda slot the
 * definition passes (null); the action runs in the collecting coroutine.
 */
class ViewModelCoroutine(
    private val viewModel: BoolStateViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        viewModel.state.value = value as Boolean
    }
}
