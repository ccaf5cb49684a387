package app.config.setup;

import app.host.SetupBlock;

public abstract class AppConfigHolder {
    public static final qe.a_2 defaults;

    static {
        // Built once at class initialization and filled before it is published.
        qe.a_2 $this$module = new qe.a_2();
        new SetupBlock(15).invoke($this$module);
        defaults = $this$module;
    }
}
