// Stand-in for the feed SDK's media item (com.ralvimex.feedlibrary, served by no registry): the fields the
// app reads.
package com.ralvimex.feedlibrary.httpcommon.http.entites

data class MediaItem(val name: String? = null, val description: String? = null, val imgUrl: String? = null)
