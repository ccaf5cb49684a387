/*
 * Builds one Koin Module when the class loads, fills it through SetupBlock(15) and exposes it as
 * defaults.
 */
package app.config.setup;

import app.host.SetupBlock;
import org.koin.core.module.Module;

public abstract class AppConfigHolder {
    public static final Module defaults;

    static {
        Module $this$module = new Module();
        new SetupBlock(15).invoke($this$module);
        defaults = $this$module;
    }
}
