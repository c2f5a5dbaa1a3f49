/*
 * One tutorial entry from the data list of a tutorial response, mapped by Gson from JSON keys.
 */
package com.syralix.http.tutorial;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *    desc   : 麦克风教程信息
 * </pre>
 */
public class TutorialInfo {

    @SerializedName("type")
    public int type;

    @SerializedName("deviceModel")
    public String deviceModel;

    @SerializedName("id")
    public long id;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("subtitle")
    public String subtitle;

    /**
     * JSON key tutorialName maps to name.
     */
    @SerializedName("tutorialName")
    public String name;

    @SerializedName("tutorialTag")
    public String tutorialTag;

    /**
     * JSON key url maps to jumpUrl.
     */
    @SerializedName("url")
    public String jumpUrl;
}
