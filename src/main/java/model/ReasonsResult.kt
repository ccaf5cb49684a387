package model

/** The negative-feedback form: its groups of reasons, in order. */
data class ReasonsResult(val groups: List<ReasonGroup>)

/** A titled group of reasons; its id is sent with the chosen reasons. */
data class ReasonGroup(val id: Int, val title: String, val reasons: List<ReasonItem>)
