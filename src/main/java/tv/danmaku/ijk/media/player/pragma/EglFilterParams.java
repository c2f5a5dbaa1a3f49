/*
 * Carries a flat set of named parameter values (line widths, centre coordinates, type codes,
 * ratios, colours and file paths) as one mutable object. Callers fill it through the setters and
 * read it back through the getters, or, from classes in this package, through the package-private
 * fields directly. Nothing is computed or checked: every setter overwrites one field with its
 * argument, and every getter returns its field unchanged.
 */
package tv.danmaku.ijk.media.player.pragma;

/**
 * With no explicit constructor, a new instance starts with every int at 0, every float at 0.0f and
 * every String at null, so a getter called before its setter returns that default. Fields are not
 * volatile and no method synchronizes, so a value written on one thread is only guaranteed visible
 * on another after an outside happens-before edge.
 */
public class EglFilterParams {
    /**
     * Fields carry no access modifier, so any class in this package can read or write them
     * directly, going around the accessors below.
     */
    int lineW_x;
    int centerX_x;
    int centerY_x;
    float ratio_x;

    int centerX_whv;
    int centerY_whv;

    int centerX_m;
    int centerY_m;

    int type_h;
    int type_z;
    int type_x;
    int type_mag;

    int type_mir;
    int type_mor;

    int type2_w;
    int type2_h;
    int type2_v;
    int type_pseudo;

    /**
     * Ratios are stored without range checks, so 0.0f, negative values or NaN pass straight
     * through to the getters.
     */
    float ratio_w;
    float ratio_h;
    float ratio_v;
    float ratio_af;
    float ratio_z;
    float ratio_mag;
    float ratio_mor;
    float ratio_s;

    /**
     * Colour fields are plain ints, so a packed value such as 0xFFFF0000 is stored and returned as
     * the int -65536 with no conversion.
     */
    int color_af;
    int color_x;
    int color_mag;

    int lineW_h;
    int lineW_v;

    int lineW_af;
    int lineW_mag;

    /**
     * These path fields are null until set, and no setter checks for null or empty text, so
     * whatever reaches a setter is returned as is by the matching getter.
     */
    String filePath_w;
    String filePath_h;
    String filePath_v;
    String filePath_z;
    String filePath_LUT;

    int type_grid;// grid type
    int color_grid;
    int lineW_grid;

    /**
     * type_cf, color_cf and type_pseudo have setters but no getters, so outside this package they
     * can be written but not read back.
     */
    int type_cf;
    int color_cf;

    /**
     * Stores whatever int is passed; there is no check against any set of allowed codes.
     */
    public void setType_cf(int pType) {
        type_cf = pType;
    }

    /**
     * The argument, named pType, is stored in color_cf, not in type_cf.
     */
    public void setColor_Cf(int pType) {
        color_cf = pType;
    }

    /**
     * getLinW_x reads the same field that setLineW_x writes, so callers must use this exact
     * spelling to read lineW_x.
     */
    public int getLinW_x() {
        return lineW_x;
    }

    public void setLineW_x(int lineW_x) {
        this.lineW_x = lineW_x;
    }

    public int getCenterX_x() {
        return centerX_x;
    }

    public void setCenterX_x(int centerX_x) {
        this.centerX_x = centerX_x;
    }

    public int getCenterY_x() {
        return centerY_x;
    }

    public void setCenterY_x(int centerY_x) {
        this.centerY_x = centerY_x;
    }

    public float getRatio_x() {
        return ratio_x;
    }

    public void setRatio_x(float ratio_x) {
        this.ratio_x = ratio_x;
    }

    public int getCenterX_whv() {
        return centerX_whv;
    }

    public void setCenterX_whv(int centerX_whv) {
        this.centerX_whv = centerX_whv;
    }

    public int getCenterY_whv() {
        return centerY_whv;
    }

    public void setCenterY_whv(int centerY_whv) {
        this.centerY_whv = centerY_whv;
    }

    public int getCenterX_m() {
        return centerX_m;
    }

    public void setCenterX_m(int centerX_m) {
        this.centerX_m = centerX_m;
    }

    public int getCenterY_m() {
        return centerY_m;
    }

    public void setCenterY_m(int centerY_m) {
        this.centerY_m = centerY_m;
    }

    /**
     * The type getters return 0 until set, and 0 is also an int a caller can store, so a returned
     * 0 does not show whether the setter ran.
     */
    public int getType_h() {
        return type_h;
    }

    public void setType_h(int type_h) {
        this.type_h = type_h;
    }

    public int getType_z() {
        return type_z;
    }

    public void setType_z(int type_z) {
        this.type_z = type_z;
    }

    public int getType_x() {
        return type_x;
    }

    public void setType_x(int type_x) {
        this.type_x = type_x;
    }

    public int getType_mag() {
        return type_mag;
    }

    public void setType_mag(int type_mag) {
        this.type_mag = type_mag;
    }

    public int getType_mir() {
        return type_mir;
    }

    public void setType_mir(int type_mir) {
        this.type_mir = type_mir;
    }

    public int getType_mor() {
        return type_mor;
    }

    public void setType_mor(int type_mor) {
        this.type_mor = type_mor;
    }

    public int getType2_w() {
        return type2_w;
    }

    public void setType2_w(int type2_w) {
        this.type2_w = type2_w;
    }

    public int getType2_h() {
        return type2_h;
    }

    public void setType2_h(int type2_h) {
        this.type2_h = type2_h;
    }

    public int getType2_v() {
        return type2_v;
    }

    public void setType2_v(int type2_v) {
        this.type2_v = type2_v;
    }

    public float getRatio_w() {
        return ratio_w;
    }

    public void setRatio_w(float ratio_w) {
        this.ratio_w = ratio_w;
    }

    public float getRatio_h() {
        return ratio_h;
    }

    public void setRatio_h(float ratio_h) {
        this.ratio_h = ratio_h;
    }

    public float getRatio_v() {
        return ratio_v;
    }

    public void setRatio_v(float ratio_v) {
        this.ratio_v = ratio_v;
    }

    public float getRatio_af() {
        return ratio_af;
    }

    public void setRatio_af(float ratio_af) {
        this.ratio_af = ratio_af;
    }

    public float getRatio_z() {
        return ratio_z;
    }

    public void setRatio_z(float ratio_z) {
        this.ratio_z = ratio_z;
    }

    public float getRatio_mag() {
        return ratio_mag;
    }

    public void setRatio_mag(float ratio_mag) {
        this.ratio_mag = ratio_mag;
    }

    public float getRatio_mor() {
        return ratio_mor;
    }

    public void setRatio_mor(float ratio_mor) {
        this.ratio_mor = ratio_mor;
    }

    public float getRatio_s() {
        return ratio_s;
    }

    public void setRatio_s(float ratio_s) {
        this.ratio_s = ratio_s;
    }

    public int getColor_af() {
        return color_af;
    }

    public void setColor_af(int color_af) {
        this.color_af = color_af;
    }

    public int getColor_x() {
        return color_x;
    }

    public void setColor_x(int color_x) {
        this.color_x = color_x;
    }

    public int getColor_mag() {
        return color_mag;
    }

    public void setColor_mag(int color_mag) {
        this.color_mag = color_mag;
    }

    public int getLineW_h() {
        return lineW_h;
    }

    public void setLineW_h(int lineW_h) {
        this.lineW_h = lineW_h;
    }

    public int getLineW_v() {
        return lineW_v;
    }

    public void setLineW_v(int lineW_v) {
        this.lineW_v = lineW_v;
    }

    public int getLineW_af() {
        return lineW_af;
    }

    public void setLineW_af(int lineW_af) {
        this.lineW_af = lineW_af;
    }

    public int getLineW_mag() {
        return lineW_mag;
    }

    public void setLineW_mag(int lineW_mag) {
        this.lineW_mag = lineW_mag;
    }

    /**
     * Returns null until setFilePath_w has been called, or if it was called with null.
     */
    public String getFilePath_w() {
        return filePath_w;
    }

    public void setFilePath_w(String filePath_w) {
        this.filePath_w = filePath_w;
    }

    public String getFilePath_h() {
        return filePath_h;
    }

    public void setFilePath_h(String filePath_h) {
        this.filePath_h = filePath_h;
    }

    public String getFilePath_v() {
        return filePath_v;
    }

    public void setFilePath_v(String filePath_v) {
        this.filePath_v = filePath_v;
    }

    public String getFilePath_z() {
        return filePath_z;
    }

    public void setFilePath_z(String filePath_z) {
        this.filePath_z = filePath_z;
    }

    public String getFilePath_LUT() {
        return filePath_LUT;
    }

    /**
     * Only the latest reference is kept, so a later call replaces the earlier path and the old one
     * is no longer held here.
     */
    public void setFilePath_LUT(String filePath_LUT) {
        this.filePath_LUT = filePath_LUT;
    }

    public int getType_grid() {
        return type_grid;
    }

    public void setType_grid(int type_grid) {
        this.type_grid = type_grid;
    }

    public int getColor_grid() {
        return color_grid;
    }

    public void setColor_grid(int color_grid) {
        this.color_grid = color_grid;
    }

    public int getLineW_grid() {
        return lineW_grid;
    }

    public void setLineW_grid(int lineW_grid) {
        this.lineW_grid = lineW_grid;
    }

    /**
     * Like setType_cf, this leaves its field readable only through direct access from within the
     * package.
     */
    public void setType_pseudo(int type_pseudo) {
        this.type_pseudo = type_pseudo;
    }
}
