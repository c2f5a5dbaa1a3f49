/*
 * Defines int command codes grouped by target, placing each group's values in particular
 * hexadecimal digits of the int; no logic runs here.
 */
package tv.danmaku.ijk.media.player.cmd;

public class CmdConstants {
    /**
     * NORMAL fills the low hex digit with 0xf, and the FS codes 0x001 to 0x00c sit in that same
     * digit, so 0x00c & 0x00f gives 0x00c while 0x10000 & 0x00f gives 0.
     */
    public static int CMD_FS_TYPE_NORMAL = 0x00f;
    public static int CMD_FS_TYPE_GRAY = 0x001;
    public static int CMD_FS_TYPE_SINGLE_C = 0x002;
    public static int CMD_FS_TYPE_PSEUDO = 0x003;
    public static int CMD_FS_TYPE_AUX_FOCUS = 0x004;
    public static int CMD_FS_TYPE_ZEBRA_S = 0x006;
    public static int CMD_FS_TYPE_FLIP = 0x009;
    public static int CMD_FS_TYPE_ANAMORPHIC = 0x00b;
    public static int CMD_FS_TYPE_SHARPNESS = 0x00c;
    public static int CMD_FS_TYPE_3DLUT = 0x10000;

    //direct command for surface
    public static int CMD_SURFACE_TYPE_OVERLAY = 0x01000;

    //direct command for scope
    public static int CMD_SCOPE_TYPE_NORMAL = 0x0f000;

    //direct command for grid
    public static int CMD_GRID_TYPE_NORMAL = 0xf00000;
    public static int CMD_GRID_TYPE_SQUARED = 0x100000;

    //direct command for lut
    public static int CMD_LUT_TYPE_NORMAL = 0xf0000;

    //direct command for markup
    public static int CMD_MARKUP_TYPE_WIREFRAME = 0x00010;
    public static int CMD_MARKUP_TYPE_RATIO = 0x00020;
    public static int CMD_MARKUP_TYPE_PARTSCALE = 0x00030;
    public static int CMD_MARKUP_TYPE_NORMAL = 0x000f0;
    /**
     * These four codes use the fourth hex digit, the one CMD_SCOPE_TYPE_NORMAL (0x0f000) fills,
     * not the second digit used by the markup codes above.
     */
    public static int CMD_MARKUP_TYPE_RGBWAVEFORM = 0x08000;
    public static int CMD_MARKUP_TYPE_VECTORSCOPE = 0x07000;
    public static int CMD_MARKUP_TYPE_SCOPEBOX = 0x05000;
    public static int CMD_MARKUP_TYPE_B_TABLE = 0x04000;

    //direct command for part markup
    public static int CMD_PARTMARKUP_TYPE_NORMAL = 0x00f00;
    /**
     * Apart from the full 0xf00, this is the only value in the third hex digit.
     */
    public static int CMD_PARTMARKUP_TYPE_CENTERFLAG = 0x00100;

}
