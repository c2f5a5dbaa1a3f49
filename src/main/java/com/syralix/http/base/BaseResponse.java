/*
 * Response envelope that Gson fills from the code, msg, timestamp and sign keys; subclasses add
 * their payload.
 */
package com.syralix.http.base;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *    desc   : http 基础相应数据格式
 * </pre>
 */
public class BaseResponse {

    @SerializedName("code")
    public long code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("sign")
    public String sign;


    @Override
    public String toString() {
        // Renders the runtime object, subclass fields included, as JSON.
        return GsonUtils.toJson(this);
    }
}
