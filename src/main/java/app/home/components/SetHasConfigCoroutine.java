package app.home.components;

import app.home.ServerSheetItem;

import androidx.compose.runtime.MutableState;

/**
 * Coroutine body that sets hasConfig to whether a config item is present.
 */
public final class SetHasConfigCoroutine extends Sc.j_2 implements ad.e {
    public final ServerSheetItem $config;
    public final MutableState $hasConfig$delegate;

    public SetHasConfigCoroutine(ServerSheetItem serverSheetItem, MutableState mutableState, Qc.c continuation) {
        super(2, continuation);
        $config = serverSheetItem;
        $hasConfig$delegate = mutableState;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        return new SetHasConfigCoroutine($config, $hasConfig$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created per run, carrying the same config and state. Its result is
        // dropped and unit is returned.
        SetHasConfigCoroutine coroutine = (SetHasConfigCoroutine) create((pd.C_2) obj, (Qc.c) obj2);
        Mc.A_2 unit = Mc.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cd.a_2.X(obj);
        MutableState mutableState = $hasConfig$delegate;
        ServerSheetItem config = $config;
        // A null config writes false. Any non-null item writes true.
        mutableState.setValue(Boolean.valueOf(config != null));
        return Mc.A_2.a;
    }
}
