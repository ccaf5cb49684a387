package location

/**
 * Which server a connection starts with; [id] is the value stored in the settings table's
 * selected_location column.
 */
interface LocationType {
    val id: Any
}
