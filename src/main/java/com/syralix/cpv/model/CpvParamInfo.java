/*
 * Holds one parameter entry: index, type code, current value as text and flags. A value is AUTO
 * when cur equals "AUTO" ignoring case; it counts as bottom auto when type is
 * ParamDataKt.TYPE_AUTO, and as top auto for any other type.
 */
package com.syralix.cpv.model;

public class CpvParamInfo {
    public int index;
    public int type;
    public String cur;
    public boolean auto;
    public boolean disable = false;


    public boolean isBottomAuto() {
        return type == ParamDataKt.TYPE_AUTO && curIsAuto();
    }

    public boolean isTopAuto() {
        return type != ParamDataKt.TYPE_AUTO && curIsAuto();
    }

    public boolean curIsAuto() {
        // A null cur gives false, since equalsIgnoreCase returns false for null.
        return "AUTO".equalsIgnoreCase(cur);
    }


    public static CpvParamInfo buildBottomAuto() {
        CpvParamInfo paramInfo = new CpvParamInfo();
        paramInfo.type = ParamDataKt.TYPE_AUTO;
        paramInfo.cur = "AUTO";
        return paramInfo;
    }

    public static CpvParamInfo buildTopAuto(int type) {
        CpvParamInfo paramInfo = new CpvParamInfo();
        paramInfo.type = type;
        paramInfo.cur = "AUTO";
        return paramInfo;
    }
}
