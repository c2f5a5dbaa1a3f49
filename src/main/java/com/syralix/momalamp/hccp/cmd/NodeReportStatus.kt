package com.syralix.momalamp.hccp.cmd

/**
 * <p>
 *  节点状态的返回
 * </p>
 *
 */
enum class NodeReportStatus() {
    /**
     * The identity hash of a value feeds NodeStatusReportResult.hashCode.
     */
    Online, //上线
    Offline //离线
}
