package debugpanel

import org.koin.core.scope.Scope

/** The debug panel's part of the app graph: the Koin scope its settings and view model come from. */
class DebugPanelComponent(val scope: Scope)
