/*
 * Holds four shared HttpCall values created once at class load. RuntimeFlags.enabled, read a
 * single time, chooses each call's mode argument: 6 or 8 when it is built with a SetupBlock, 7 or
 * 9 when built with a DefinitionFactory.
 */
package app.serialization;

import calls.HttpCall;

import app.di.DefinitionFactory;
import app.host.SetupBlock;

import runtime.RuntimeFlags;

public abstract class TypeConverters {
    public static final HttpCall FLOAT_CONVERTER;
    public static final HttpCall INT_CONVERTER;
    public static final HttpCall OFFSET_CONVERTER;
    public static final HttpCall DP_CONVERTER;

    static {
        SetupBlock setupBlock;
        setupBlock = new SetupBlock(5);
        // Later changes to the flag do not rebuild these fields.
        boolean enabled = RuntimeFlags.enabled;
        FLOAT_CONVERTER = enabled ? new HttpCall(setupBlock, 6) : new HttpCall(setupBlock, 8);
        SetupBlock setupBlock2;
        DefinitionFactory definitionFactory;
        setupBlock2 = new SetupBlock(6);
        INT_CONVERTER = enabled ? new HttpCall(setupBlock2, 6) : new HttpCall(setupBlock2, 8);
        definitionFactory = new DefinitionFactory(18);
        OFFSET_CONVERTER = enabled ? new HttpCall(definitionFactory, 7) : new HttpCall(definitionFactory, 9);
        // A fresh instance, so OFFSET_CONVERTER and DP_CONVERTER do not share a factory.
        definitionFactory = new DefinitionFactory(19);
        DP_CONVERTER = enabled ? new HttpCall(definitionFactory, 7) : new HttpCall(definitionFactory, 9);
    }
}
