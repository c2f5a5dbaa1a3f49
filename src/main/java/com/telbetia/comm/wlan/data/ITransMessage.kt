package com.telbetia.comm.wlan.data

/**
 * 通讯收发数据
 *
 */
interface ITransMessage
