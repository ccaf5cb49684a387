package app.policy

/**
 * The policy screen keeps no data, so its state is a single object.
 */
internal data object PolicyState
