package unnamed;

/**
 * Outcome of a NAS request: either ApiSuccess with the mapped body or ApiError with an error
 * code and message. Sealed, so a Kotlin `when` over both kinds is exhaustive.
 */
public sealed interface ApiResult permits ApiSuccess, ApiError {
}
