/*
 * Holds an API outcome as either Success, with data and status code, or Error.
 */
package uk.co.misatix.android.api.responses

import retrofit2.Response

sealed class Result<out T> {
    data class Success<out T>(val data: T, val code: Int) : Result<T>()
    data class Error<out T>(val throwable: Throwable, val data: Response<@UnsafeVariance T>? = null) : Result<T>()
}
