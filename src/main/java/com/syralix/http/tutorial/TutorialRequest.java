/*
 * Tutorial query request: body carries tag, type and language, and toSign must run after body and
 * timestamp are final, since both enter the signature.
 */
package com.syralix.http.tutorial;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.syralix.http.base.BaseRequest;

/**
 * <pre>
 *    desc   : 麦克风教程
 * </pre>
 */
public class TutorialRequest extends BaseRequest {

    /**
     * 中文
     */
    public static final int LANGUAGE_ZH_CN = 0;

    /**
     * 英语
     */
    public static final int LANGUAGE_ENGLISH = 1;

    @SerializedName("body")
    public Body body;

    @Override
    public void toSign(String deviceId) {
        // Signature input: deviceId, timestamp, body as JSON, then deviceId again.
        String sign = deviceId + timestamp + GsonUtils.toJson(body) + deviceId;
        // Stored as the lowercase MD5 hex digest.
        this.sign = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
    }

    public static class Body {
        @SerializedName("tutorialTag")
        public int tutorialTag;

        @SerializedName("type")
        public int type;

        @SerializedName("language")
        public int language;
    }
}
