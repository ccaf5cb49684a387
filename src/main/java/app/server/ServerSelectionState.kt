/*
 * Holds the last server used, a version number and an auto-connect flag.
 */
package app.server

class ServerSelectionState(
  val version: Int,
  val lastUsedServer: ServerPersistent,
  val autoConnect: Boolean
) {
  /**
   * Fills version 1 and autoConnect false.
   */
  constructor(server: ServerPersistent) : this(1, server, false)
}
