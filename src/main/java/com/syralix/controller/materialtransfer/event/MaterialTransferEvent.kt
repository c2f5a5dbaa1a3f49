/*
 * Events for the album list: a click, and a change that carries a Long.
 */
package com.syralix.controller.materialtransfer.event

interface MaterialTransferEvent {
    object AlbumListOnClick : MaterialTransferEvent
    data class AlbumListOnChange(val data: Long) : MaterialTransferEvent
}
