package app.config4

/** Debug panel: leave the panel for the home screen (top bar back). */
object HomeRequest : ConfigChange()

/** Debug panel: clear the stored overrides and reload the defaults (top bar reset). */
object ResetConfigRequest : ConfigChange()

/** Debug panel: store every edited value (the Apply button). */
object ApplyConfigRequest : ConfigChange()

/** Debug panel: switch the stored environment to PRE_PROD. */
object SelectPreProdEnvironment : ConfigChange()

/** Debug panel: switch the stored environment to PROD. */
object SelectProdEnvironment : ConfigChange()

/** Debug panel: switch the stored environment to CUSTOM. */
object SelectCustomEnvironment : ConfigChange()
