/*
 * ScrollableState that holds a current index, two upper limits and a float residual. It forwards
 * isScrollInProgress, dispatchRawDelta and scroll to a delegate whose delta handler is a
 * ListScrollDelta bound to this instance. SAVER uses ListScrollIndexSaver as its save step and
 * SetupBlockStateLambdas(17) as its restore step.
 */
package app.ui.drawing;

import kotlin.Unit;

import app.premium.ListScrollDelta;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;

import app.host.SetupBlockStateLambdas;

public final class ListScrollState implements ScrollableState {
    public final ScrollableState delegate;
    public final MutableState<Integer> indexState;
    public final MutableInteractionSource interactionSource;
    public final MutableState<Integer> maxValue;
    public final MutableState maxScroll;
    /**
     * A plain field rather than snapshot state, so changing it does not notify Compose readers.
     */
    public float residual;
    public static final Saver SAVER = SaverKt.Saver(new ListScrollIndexSaver(), new SetupBlockStateLambdas(17));

    public ListScrollState(int i) {
        // With structuralEqualityPolicy, writing an Integer equal to the current one does not
        // notify readers.
        this.indexState = SnapshotStateKt.mutableStateOf(Integer.valueOf(i), SnapshotStateKt.structuralEqualityPolicy());
        this.interactionSource = InteractionSourceKt.MutableInteractionSource();
        // Both maxValue and maxScroll start at Integer.MAX_VALUE until something sets them.
        Integer initialMax = Integer.MAX_VALUE;
        this.maxValue = SnapshotStateKt.mutableStateOf(initialMax, SnapshotStateKt.structuralEqualityPolicy());
        this.maxScroll = SnapshotStateKt.mutableStateOf(initialMax, SnapshotStateKt.structuralEqualityPolicy());
        // Every delta dispatched to the delegate, whether through dispatchRawDelta or inside
        // scroll, is handled by a ListScrollDelta that refers back to this state.
        this.delegate = ScrollableStateKt.ScrollableState((kotlin.jvm.functions.Function1) new ListScrollDelta(this));
    }

    public final int getIndex() {
        return ((Number) this.indexState.getValue()).intValue();
    }

    @Override // androidx.compose.foundation.gestures.ScrollableState
    public boolean isScrollInProgress() {
        return this.delegate.isScrollInProgress();
    }

    @Override // androidx.compose.foundation.gestures.ScrollableState
    public float dispatchRawDelta(float delta) {
        return this.delegate.dispatchRawDelta(delta);
    }

    @Override // androidx.compose.foundation.gestures.ScrollableState
    public Object scroll(MutatePriority mutatePriority, kotlin.jvm.functions.Function2 function2, kotlin.coroutines.Continuation continuation) {
        Object scroll = this.delegate.scroll(mutatePriority, function2, continuation);
        // The suspension marker must be passed through unchanged. Otherwise the delegate's result
        // is dropped in favour of Unit.INSTANCE.
        if (scroll == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return scroll;
        }
        return Unit.INSTANCE;
    }
}
