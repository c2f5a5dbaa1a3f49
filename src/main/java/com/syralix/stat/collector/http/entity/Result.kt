package com.syralix.stat.collector.http.entity

sealed class Result<out T> {

    data class Success<out T>(val data: T?) : Result<T>()

    /**
     * code is -1 unless the caller passes one; data and exception may both be null.
     */
    data class Failure<out T>(
        val data: T? = null,
        val exception: Throwable? = null,
        val code: Int? = -1,
    ) : Result<T>()

    override fun toString(): String {
        /**
         * Result is sealed, so this when needs no else branch.
         */
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Failure<*> -> "Failure[data=$data&exception=$exception]"
        }
    }


}
