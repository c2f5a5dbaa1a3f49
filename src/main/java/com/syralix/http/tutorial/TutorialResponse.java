/*
 * Tutorial query response whose JSON data array fills list with TutorialInfo entries alongside the
 * base envelope fields.
 */
package com.syralix.http.tutorial;

import com.google.gson.annotations.SerializedName;
import com.syralix.http.base.BaseResponse;

import java.util.List;

/**
 * <pre>
 *    desc   : 麦克风教程
 * </pre>
 */
public class TutorialResponse extends BaseResponse {

    @SerializedName("data")
    public List<TutorialInfo> list;
}
