package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

// Restart lambda that recomposes one of the two home screen composables with the captured arguments.
public final class ComposableContent implements ad.e {
    public final int variant;
    public final State firstState;
    public final State secondState;
    public final State thirdState;
    public final State fourthState;
    public final State fifthState;
    public final State sixthState;
    public final State seventhState;
    public final State eighthState;
    public final ad.a_2 firstAction;
    public final ad.a_2 secondAction;
    public final State ninthState;
    public final ad.a_2 thirdAction;
    public final ad.a_2 fourthAction;
    public final ad.a_2 fifthAction;
    public final ad.a_2 sixthAction;
    public final ad.a_2 seventhAction;
    public final ad.a_2 eighthAction;
    public final ad.a_2 ninthAction;
    public final ad.a_2 tenthAction;
    public final ad.f content;
    public final ad.a_2 eleventhAction;
    public final ad.a_2 twelfthAction;
    public final ad.a_2 thirteenthAction;
    public final State tenthState;
    public final State eleventhState;
    public final State twelfthState;
    public final md.b items;
    public final ad.c onEvent;
    public final State thirteenthState;
    /**
     * Three change masks are needed because one int cannot hold the change bits for this many
     * parameters. Each mask is refreshed on its own at restart.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Builds a restart for HomeScreen (variant 1). Here ninthState follows secondAction, and
     * ninthAction and tenthAction come before content.
     */
    public ComposableContent(State firstState, State secondState, State thirdState, State fourthState, State fifthState, State sixthState, State seventhState, State eighthState, ad.a_2 firstAction, ad.a_2 secondAction, State ninthState, ad.a_2 thirdAction, ad.a_2 fourthAction, ad.a_2 fifthAction, ad.a_2 sixthAction, ad.a_2 seventhAction, ad.a_2 eighthAction, ad.a_2 ninthAction, ad.a_2 tenthAction, ad.f content, ad.a_2 eleventhAction, ad.a_2 twelfthAction, ad.a_2 thirteenthAction, State tenthState, State eleventhState, State twelfthState, md.b items, ad.c onEvent, State thirteenthState, int changed, int changed1, int changed2) {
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
     * Builds a restart for HomeScreenContent (variant 0). Here ninthState follows eighthState
     * directly, and content follows eighthAction. The position of the ninth State picks the
     * overload. Actions passed in a different order still compile, so they would land in the wrong
     * fields.
     */
    public ComposableContent(State firstState, State secondState, State thirdState, State fourthState, State fifthState, State sixthState, State seventhState, State eighthState, State ninthState, ad.a_2 firstAction, ad.a_2 secondAction, ad.a_2 thirdAction, ad.a_2 fourthAction, ad.a_2 fifthAction, ad.a_2 sixthAction, ad.a_2 seventhAction, ad.a_2 eighthAction, ad.f content, ad.a_2 ninthAction, ad.a_2 tenthAction, ad.a_2 eleventhAction, ad.a_2 twelfthAction, ad.a_2 thirteenthAction, State tenthState, State eleventhState, State twelfthState, md.b items, ad.c onEvent, State thirteenthState, int changed, int changed1, int changed2) {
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

    /**
     * The runtime calls this with the Composer to recompose. Only the first mask gets bit 0 set,
     * which the Compose runtime reads as forced recomposition. The other masks pass only through
     * updateChangedFlags. Both branches pass the same fields in the same order, so the two
     * composables must keep matching parameter lists.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                HomeScreenKt.HomeScreenContent(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.onEvent, this.content, composer, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.thirteenthState, this.items);
                return Mc.A_2.a;
            // Every variant other than 0 runs HomeScreen.
            default:
                HomeScreenKt.HomeScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.onEvent, this.content, composer, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.thirteenthState, this.items);
                return Mc.A_2.a;
        }
    }
}
