/*
 * Request envelope whose timestamp is set at construction; subclasses fill sign by overriding
 * toSign, which does nothing here.
 */
package com.syralix.http.base;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *    desc   : http 基础请求数据格式
 * </pre>
 */
public class BaseRequest {
    @SerializedName("timestamp")
    public long timestamp = System.currentTimeMillis();

    @SerializedName("sign")
    public String sign;

    //生成签名
    public void toSign(String deviceId) {

    }
}
