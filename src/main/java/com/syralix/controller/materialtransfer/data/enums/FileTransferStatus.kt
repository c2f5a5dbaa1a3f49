/*
 * Four file transfer states: idle, in progress, success and failure.
 */
package com.syralix.controller.materialtransfer.data.enums

enum class FileTransferStatus {
    IDLE, PROGRESSING, SUCCESS, FAIL
}
