package valderia

/**
 * State of a banner as its controller's state flow reports it: Initial until the first load ends,
 * then Loaded, NoFill or Failed; Timeout when a loaded banner made no impression in time.
 */
enum class AdStatus {
    Initial,
    Loaded,
    NoFill,
    Failed,
    Timeout,
}
