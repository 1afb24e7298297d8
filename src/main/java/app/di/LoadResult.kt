/*
 * Represents the state of a load: idle, loading, succeeded, or failed with an ApplicationError.
 */
package app.di

import app.domain.state.ApplicationError

sealed class LoadResult {

    object Idle : LoadResult()

    object Success : LoadResult()

    object Loading : LoadResult()

    data class Fail(val error: ApplicationError) : LoadResult()
}
