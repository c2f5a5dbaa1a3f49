package com.syralix.http.tutorial

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one tutorial model entry: a numeric id, a model name and a model tree node id,
 * each mapped from the JSON key of the same name.
 */
data class ModelList(
        @SerializedName("id")
        val id: Int,
        @SerializedName("modelName")
        val modelName: String,
        @SerializedName("modelTreeNodeId")
        val modelTreeNodeId: String
)
