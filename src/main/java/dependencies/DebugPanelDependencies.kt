package dependencies

import debugpanel.DebugPanelComponent

/** What the debug panel's activity gets from the host app: the panel's component. */
class DebugPanelDependencies(@JvmField val component: DebugPanelComponent)
