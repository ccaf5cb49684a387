/*
 * Captures every argument of a home screen composable so the Compose runtime can call it again
 * with the same values. One of two constructors records which target to call in variant. invoke
 * takes the Composer, adjusts the three change masks and forwards all stored states, actions,
 * content, items and handler to HomeScreenContent or HomeScreen. Instances are immutable, since
 * every field is final and set once.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.collections.immutable.ImmutableList;

// Restart lambda that recomposes one of the two home screen composables with the captured arguments.
public final class ComposableContent implements Function2 {
    /**
     * Chooses the target in invoke: 0, set by the second constructor, calls HomeScreenContent; any
     * other value, including the 1 set by the first constructor, calls HomeScreen.
     */
    public final int variant;
    /**
     * Thirteen State values in total, forwarded unread to the target in order first to thirteenth,
     * followed by items.
     */
    public final State firstState;
    public final State secondState;
    public final State thirdState;
    public final State fourthState;
    public final State fifthState;
    public final State sixthState;
    public final State seventhState;
    public final State eighthState;
    /**
     * Thirteen no-argument callbacks, passed to the target in order first to thirteenth, ahead of
     * onEvent and content.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final State ninthState;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    public final Function0 seventhAction;
    public final Function0 eighthAction;
    public final Function0 ninthAction;
    public final Function0 tenthAction;
    /**
     * Three-argument content slot, passed right after onEvent and just before the Composer.
     */
    public final Function3 content;
    public final Function0 eleventhAction;
    public final Function0 twelfthAction;
    public final Function0 thirteenthAction;
    public final State tenthState;
    public final State eleventhState;
    public final State twelfthState;
    public final ImmutableList items;
    /**
     * Single-argument event handler, forwarded as is.
     */
    public final Function1 onEvent;
    public final State thirteenthState;
    /**
     * Three change masks; each is passed through updateChangedFlags on every invoke, and they come
     * first in the target's argument list.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Builds the HomeScreen variant. Its parameters put ninthState right after secondAction and
     * content after tenthAction, unlike the other constructor, yet each value still lands in the
     * field of the same name. The two overloads have the same count of parameters and are told
     * apart only by where State and Function0 types fall, so reordering either list can make them
     * clash.
     */
    public ComposableContent(State firstState, State secondState, State thirdState, State fourthState, State fifthState, State sixthState, State seventhState, State eighthState, Function0 firstAction, Function0 secondAction, State ninthState, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, Function0 eighthAction, Function0 ninthAction, Function0 tenthAction, Function3 content, Function0 eleventhAction, Function0 twelfthAction, Function0 thirteenthAction, State tenthState, State eleventhState, State twelfthState, ImmutableList items, Function1 onEvent, State thirteenthState, int changed, int changed1, int changed2) {
        this.variant = 1;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.ninthState = ninthState;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.ninthAction = ninthAction;
        this.tenthAction = tenthAction;
        this.content = content;
        this.eleventhAction = eleventhAction;
        this.twelfthAction = twelfthAction;
        this.thirteenthAction = thirteenthAction;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.items = items;
        this.onEvent = onEvent;
        this.thirteenthState = thirteenthState;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Builds the HomeScreenContent variant, with ninthState after eighthState and content between
     * eighthAction and ninthAction.
     */
    public ComposableContent(State firstState, State secondState, State thirdState, State fourthState, State fifthState, State sixthState, State seventhState, State eighthState, State ninthState, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, Function0 eighthAction, Function3 content, Function0 ninthAction, Function0 tenthAction, Function0 eleventhAction, Function0 twelfthAction, Function0 thirteenthAction, State tenthState, State eleventhState, State twelfthState, ImmutableList items, Function1 onEvent, State thirteenthState, int changed, int changed1, int changed2) {
        this.variant = 0;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.content = content;
        this.ninthAction = ninthAction;
        this.tenthAction = tenthAction;
        this.eleventhAction = eleventhAction;
        this.twelfthAction = twelfthAction;
        this.thirteenthAction = thirteenthAction;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.items = items;
        this.onEvent = onEvent;
        this.thirteenthState = thirteenthState;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // Bit 0 is set on the first mask only, e.g. a captured 0b0110 is passed on as
                // 0b0111 before updateChangedFlags; the other two masks are not OR-ed.
                HomeScreenKt.HomeScreenContent(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.onEvent, this.content, composer, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.thirteenthState, this.items);
                return Unit.INSTANCE;
            default:
                HomeScreenKt.HomeScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.onEvent, this.content, composer, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.thirteenthState, this.items);
                return Unit.INSTANCE;
        }
    }
}
