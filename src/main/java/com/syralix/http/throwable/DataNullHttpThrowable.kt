package com.syralix.http.throwable

/**
 * Throwable for a reply whose data is missing, tagged with `ERROR_CODE_DATA_NULL` (-2).
 */
class DataNullHttpThrowable : HttpThrowable(ERROR_CODE_DATA_NULL, "Data is null")
