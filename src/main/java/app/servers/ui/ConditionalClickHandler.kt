/*
 * A server-item click callback that forwards the item when shouldTrigger is true and otherwise
 * calls the blocked handler.
 */
package app.servers.ui

internal class ConditionalClickHandler(
  private val shouldTrigger: Boolean,
  private val onItemClick: (ServerItem) -> Unit,
  private val onItemClickBlocked: () -> Unit,
) : (ServerItem) -> Unit {

  override fun invoke(item: ServerItem) {
    if (shouldTrigger) onItemClick.invoke(item) else onItemClickBlocked.invoke()
  }
}
