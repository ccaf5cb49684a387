package permissions

import app.flow.FlowFactory

/**
 * The app's settings source as the view models that check a setting before they act read it
 * ([store] builds the settings flow, e.g. whether excluded apps are in use).
 */
class PermissionChecker(@JvmField val store: FlowFactory)
