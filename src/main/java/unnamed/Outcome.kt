/*
 * Closed set of singleton states: idle, loading, empty, success, failure and retry.
 */
package unnamed

sealed class Outcome {
    object Idle : Outcome()
    object Loading : Outcome()
    object Empty : Outcome()
    object Success : Outcome()
    object Failure : Outcome()
    object Retry : Outcome()
}
