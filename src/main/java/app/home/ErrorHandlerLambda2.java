/*
 * Suspend error handler with three arguments that hands a caught Throwable to the view model's
 * setError. index picks one of eleven variants. Only variant 3 filters, forwarding a throwable
 * just when it is a ScreenError; every other variant forwards whatever it gets. invoke copies the
 * handler with the same index, stores the throwable on the copy, and runs invokeSuspend at once,
 * which never suspends and returns Unit.
 */
package app.home;

import app.screen.ScreenError;
import app.viewmodel.main.BaseViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ErrorHandlerLambda2 extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the copy before invokeSuspend runs; on the instance invoke is called on, it
     * is never assigned.
     */
    public Throwable throwable;
    /**
     * Chooses the branch in both invoke and invokeSuspend. Values 0 to 9 are kept as they are; any
     * other value becomes 10 in the copy, which takes the default branch.
     */
    public final int index;
    public final HomeViewModel viewModel;

    public ErrorHandlerLambda2(HomeViewModel homeViewModel, Continuation continuation, int i) {
        super(3, continuation);
        this.index = i;
        this.viewModel = homeViewModel;
    }

    /**
     * v1 is ignored, v2 must be a Throwable or null, and v3 must be a Continuation, or the casts
     * throw ClassCastException. Example: an instance with index 12 builds a copy with index 10.
     */
    @Override
    public final Object invoke(Object v1, Object v2, Object v3) {
        ErrorHandlerLambda2 errorHandlerLambda2;

        switch (this.index) {
            case 0:
                // A new instance per call keeps the throwable of one invocation apart from that of
                // any other.
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 0);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 1:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 1);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 2:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 2);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 3:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 3);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 4:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 4);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 5:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 5);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 6:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 6);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 7:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 7);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 8:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 8);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            case 9:
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 9);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
            default:
                // Out-of-range indexes are replaced by 10 here, so the copy made on this path has
                // a known index.
                errorHandlerLambda2 = new ErrorHandlerLambda2(this.viewModel, (Continuation) v3, 10);
                errorHandlerLambda2.throwable = (Throwable) v2;
                errorHandlerLambda2.invokeSuspend(Unit.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Held as BaseViewModel because setError is reached through that type.
        BaseViewModel baseViewModel = this.viewModel;

        switch (this.index) {
            case 0:
                // throwOnFailure rethrows the exception carried by a failed Result. invoke passes
                // Unit, so this matters only if the lambda is resumed with a failure.
                ResultKt.throwOnFailure(object);
                // A null throwable is passed on unchanged.
                baseViewModel.setError(this.throwable);
                break;
            case 1:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 2:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 3:
                ResultKt.throwOnFailure(object);
                // Example: an IllegalStateException leaves the error untouched, while a
                // ScreenError is set. A null throwable fails the instanceof test and is dropped.
                Throwable th = this.throwable;
                // only screen errors are reported from this flow
                if (th instanceof ScreenError) {
                    baseViewModel.setError(th);
                }
                break;
            case 4:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 5:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 6:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 7:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 8:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            case 9:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
            // Reached for index 10 and any other value not listed above; it has the same effect as
            // the plain branches.
            default:
                ResultKt.throwOnFailure(object);
                baseViewModel.setError(this.throwable);
                break;
        }
        return Unit.INSTANCE;
    }
}
