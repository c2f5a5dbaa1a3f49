/*
 * Defines the SDK's shared vocabulary. Some enums carry an integer code with getValue and
 * fromValue, for turning wire numbers into constants and back. Other enums rely on ordinal order
 * alone. Plain holder classes group device, upgrade, network and camera settings. The holders have
 * no methods and only package-private fields, so only code in com.hl.mlsdk fills and reads them,
 * and every MLEEnableFlag field among them starts at FLAG_NOT_SET. Every fromValue scans values()
 * linearly and falls back to its own sentinel constant instead of returning null or throwing.
 */
package com.hl.mlsdk;

import java.util.List;
import java.util.Map;

/**
 * Works only as a namespace: it has no members of its own and every nested type is static, so
 * callers write HLTypes.MLECmdId without any HLTypes instance.
 */
public class HLTypes {

  /**
   * Selects which side of a link a connection plays; IHLDevice passes BASE_DEVICE and IHLHost
   * passes BASE_HOST when creating connections.
   */
  public enum  MLEBaseType {
    BASE_HOST (0),
    BASE_DEVICE (1),
    BASE_UNKNOWN (99);
    private int value;
    MLEBaseType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    /**
     * Walks values() in declaration order and returns the first constant whose code equals value;
     * an unmatched input such as 5 yields BASE_UNKNOWN, exactly as 99 does, so the two cases
     * cannot be told apart afterwards.
     */
    public static MLEBaseType fromValue(int value) {
      for (MLEBaseType item: MLEBaseType.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEBaseType.BASE_UNKNOWN;
    }
  }

  /**
   * Codes 0 to 3 are contiguous and DEV_UNKNOWN sits apart at 99, which fromValue also returns for
   * any gap such as 4 or -1.
   */
  public enum  MLEDeviceType {
    DEV_CAMERA (0),
    DEV_AUDIO (1),
    DEV_MONITOR (2),
    DEV_OTHER (3),
    DEV_UNKNOWN (99);
    private int value;
    MLEDeviceType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLEDeviceType fromValue(int value) {
      for (MLEDeviceType item: MLEDeviceType.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEDeviceType.DEV_UNKNOWN;
    }
  }

  public enum  MLEIOChannel{
    IO_HID (0),
    IO_SOCKET (1),
    IO_OTHER (2),
    IO_CUSTOM (3),
    IO_UNKNOWN (99);
    private int value;
    MLEIOChannel(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLEIOChannel fromValue(int value) {
      for (MLEIOChannel item: MLEIOChannel.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEIOChannel.IO_UNKNOWN;
    }
  }

  /**
   * Unmatched codes fall back to USE_NONE rather than to an unknown constant, so fromValue(2)
   * reads the same as an explicit request for no method.
   */
  public enum  MLEUseSdkMethod{
    USE_SDK_API (0),
    USE_JSON_RAW (1),
    USE_NONE (99);
    private int value;
    MLEUseSdkMethod(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLEUseSdkMethod fromValue(int value) {
      for (MLEUseSdkMethod item: MLEUseSdkMethod.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEUseSdkMethod.USE_NONE;
    }
  }

  /**
   * Command codes are grouped by upper byte in line with the name prefixes: 0x00 for system, 0x01
   * for network, 0x02 for camera, 0xFE for debug, test and algorithm, and 0xFF00 for keep-alive.
   */
  public enum  MLECmdId{
    CMD_BASIC_FEATURE (0x0000),
    CMD_SYSTEM_DEVICE_CAPACITY (0x0010),
    CMD_SYSTEM_DEVICE_INFO (0x0011),
    CMD_SYSTEM_UPGRADE_TRIGGER (0x0012),
    CMD_SYSTEM_UPGRADE_STATE (0x0013),
    CMD_SYSTEM_DEVICE_SETUP (0x0014),
    CMD_SYSTEM_UPGRADE_INFO (0x0015),
    CMD_SYSTEM_LOG_UPLOAD (0x0016),
    CMD_SYSTEM_RTSP_URL (0x0017),

    CMD_NET_STATE (0x0110),
    CMD_NET_CONNECTION ( 0x0111),
    CMD_NET_SCAN (0x0112),
    CMD_NET_DELETE (0x0113),

    CMD_CAMERA_APERTURE (0x0230),
    CMD_CAMERA_FACE_AE (0x0231),
    CMD_CAMERA_FOCUS_MODE (0x0232),
    CMD_CAMERA_FOCUS_AREA (0x0233),
    CMD_CAMERA_ANTIFLICK (0x0234),
    CMD_CAMERA_SHUTTLE (0x0235),
    CMD_CAMERA_FOCAL_LEN (0x0236),
    CMD_CAMERA_ISO (0x0237),
    CMD_CAMERA_HDR (0x0238),
    CMD_CAMERA_DIGITAL_ZOOM (0x0239),
    CMD_CAMERA_WB (0x023A),
    CMD_CAMERA_EV (0x023B),
    CMD_CAMERA_CONTRAST (0x023C),
    CMD_CAMERA_SATURATION (0x023D),
    CMD_CAMERA_SHARPNESS (0x023E),
    CMD_CAMERA_MIC (0x023F),
    CMD_CAMERA_REVERB (0x0240),
    CMD_CAMERA_RESOLUTION (0x0241),
    CMD_CAMERA_AUTO_EXPOSURE (0x0242),
    CMD_CAMERA_AUTO_FOCUS_FACE (0x0243),
    CMD_CAMERA_SCENE_MODULE (0x0244),
    CMD_CAMERA_HDR_LIST (0x0245),
    CMD_CAMERA_TONING (0x0246),
    CMD_DEBUG (0xFE00),
    CMD_PRODUCT_TEST (0xFE01),
    CMD_ALGORITHM_SDK (0xFE02),
    CMD_KEEP_ALIVE (0xFF00),
    CMD_UNKNOWN(0xFFFF);
    private int value;
    MLECmdId(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Example: fromValue(0x0231) passes the system and network codes and returns
     * CMD_CAMERA_FACE_AE, while fromValue(0x0247) matches nothing and returns CMD_UNKNOWN; the
     * linear scan is repeated on every lookup with no cache.
     */
    public static MLECmdId fromValue(int value) {
      for (MLECmdId item: MLECmdId.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLECmdId.CMD_UNKNOWN;
    }
  }

  /**
   * This enum, MLECmdModule and MLELogLevel carry no numeric code and no fromValue; their only
   * number is ordinal(), which shifts if constants are inserted or reordered.
   */
  public enum  MLECmdType {
    CMD_TYPE_SET,
    CMD_TYPE_GET,
    CMD_TYPE_RESPONSE,
    CMD_TYPE_NOTIFY;
  }

  public enum  MLECmdModule{
    CMD_MODULE_SYSTEM,
    CMD_MODULE_NET,
    CMD_MODULE_CAMERA,
    CMD_MODULE_DEBUG,
    CMD_MODULE_KEEP_ALIVE,
    CMD_MODULE_NONE;
  }

  public enum  MLELogLevel{
    LEVEL_TRACE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARN,
    LEVEL_ERROR,
    LEVEL_ALARM,
    LEVEL_FATAL
  }

  /**
   * Codes are banded by hundreds: 100s for RGB layouts, 200s for planar YUV, 300s for packed YUV
   * and 400s for compressed streams.
   */
  public enum  MLEVideoFormat {
    Any (0),
    Unknown (1),

    ARGB (100),
    XRGB (101),
    RGB24 (102),
    I420 (200),
    NV12 (201),
    YV12 (202),
    Y800 (203), /**< B&W format, technically equivalent to I420 without a U/V plane */
    P010 (204), /**< 10-bit 4:2:0 planar */
    YVYU (300), /**< YVYU */
    YUY2 (301), /**< YUY2 */
    UYVY (302), /**< UYVY */
    HDYC (303), /**< HDYC, technically the same as UYVY but U/V are swapped */
    MJPEG (400), /**< motion jpeg */
    H264 (401), /**< h264 */
    HEVC (402); /**< hevc */
    private int value;
    MLEVideoFormat(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    /**
     * Unmatched codes return Unknown (1), not Any (0); for example fromValue(150) gives Unknown
     * while fromValue(0) gives Any.
     */
    public static MLEVideoFormat fromValue(int value) {
      for (MLEVideoFormat item: MLEVideoFormat.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEVideoFormat.Unknown;
    }
  }

  /**
   * No constant has code 0, so fromValue(0) returns BIN_UNKNOWN.
   */
  public enum  MLEBinType {
    BIN_OS(1),
    BIN_IQ (2),
    BIN_UNKNOWN(99);
    private int value;
    MLEBinType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    public static MLEBinType fromValue(int value) {
      for (MLEBinType item: MLEBinType.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEBinType.BIN_UNKNOWN;
    }
  }

  public enum  MLEFactoryMode {
    FM_OFFICAL(0),
    FM_ABORDR (1),
    FM_DEBUG (2),
    FM_UNKNOWN (99);
    private int value;
    MLEFactoryMode(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    public static MLEFactoryMode fromValue(int value) {
      for (MLEFactoryMode item: MLEFactoryMode.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEFactoryMode.FM_UNKNOWN;
    }
  }

  /**
   * Pairs one command id with a bind mode; enable is a raw int here rather than an MLEEnableFlag,
   * so it starts at 0 instead of FLAG_NOT_SET.
   */
  public static class MLSSysDeviceCap{
    MLEParamBindMode bindMode;
    MLECmdId cmd;
    int enable;
  }

  /**
   * factoryMode starts at FM_UNKNOWN and the three flags at FLAG_NOT_SET, so a fresh object can be
   * told from one that has been filled in; state and the version strings start null.
   */
  public static class MLSDeviceInfo{
    String sn;
    String mcuVer;
    String hwVer;
    String swVer;
    String iqVer;
    String module;
    MLEFactoryMode factoryMode = MLEFactoryMode.FM_UNKNOWN;
    MLEOSUpgradeState state;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
    MLEEnableFlag enableUpgrade = MLEEnableFlag.FLAG_NOT_SET;
    MLEEnableFlag enableUploadLog = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSUpgradeState{
    MLEBinType type;
    MLEUpgradeState state;
    double progress;
  }

  public static class MLSUpgradeVersion{
    String otaSwVer;
    String otaSwDescription;
    String otaIqVer;
    String otaIqDescription;

    MLEEnableFlag enableUpgrade = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSSetupMethod{
    MLECanvasDirection direction;
    MLESetupMethod method;
    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  /**
   * Holds a three-level tree: each MLSCamFormat names a format and its resolutions, and each
   * MLSCamResolutionInfo lists its frame rates; the default fields are separate values that
   * nothing here checks against the lists.
   */
  public static class MLSCamResolutionList{
    String defultResolution;
    int defaultFps;
    List<MLSCamFormat> formatSupportList;
    MLEVideoFormat defaultFormat;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSCamFormat{
    MLEVideoFormat format;
    List<MLSCamResolutionInfo> resolutionSupportList;
  }

  public static class MLSCamResolutionInfo{
    String resolution;
    String resolutionDisplayName;
    List<Integer> fpsList;
  }

  public static class MLSCamParamTemplateList{
    int cur;
    List<Integer> supportList;
    List<MLSCamParamTemplate> moduleList;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSCamParamTemplate{
    String name;
    Map<Integer, String> param;
  }

  public static class MLSNetStateInfo{
    MLENetState state;
    int id;
    String ssid;
    String ip;
    MLENetEncrypt encrypt;
    MLENetErrCode errCode;
    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSNetWifiList{
    List<MLSNetWifiInfo> list;
  }
  public static class MLSNetWifiInfo{
    int id;
    String ssid;
    MLENetState state;
    MLENetEncrypt encrypt;
  }

  public static class MLSNetConnectInfo{
    int id;
    String ssid;
    String psk;
    MLENetState state;
  }

  public static class MLSNetConnectResult{
    int id;
    MLENetState state;
    String ssid;
    String ip;
    MLENetEncrypt encrypt;
    MLENetErrCode errCode;
  }

  public static class MLSToning{
    boolean open = false;
    int color;
    List<MLSToningData> toningList;
    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }
  /**
   * Each adjustable value is kept twice, as current phase, saturation and value and as the
   * matching Default field; no code here ties one to the other.
   */
  public static class MLSToningData{
    long createTime;
    long updateTime;
    int templateId;
    int colorPickId;
    int color;
    int phaseDefault;
    int phase;
    int saturationDefault;
    int saturation;
    int valueDefault;
    int value;
    MLEToningColorMode colorModel;
  }

  /**
   * min, max, step, cur and def form a numeric range like MLSSerialList; the three level
   * thresholds start at 60, 77 and 88, rising in that order.
   */
  public static class MLSCameraMic{

    MLEMicFlag status;
    double min;
    double max;
    double step;
    double cur;
    double def;

    double minimumLevel = 60;
    double warningLevel = 77;
    double errorLevel = 88;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSFocusArea{
    int cur;
    boolean lock;
    int def;
    int centerX;
    int centerY;
    int baseWidth;
    int baseHeight;
    List<MLSFocusSize> list;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  /**
   * A setting picked from a list of strings, with int cur and def, as opposed to MLSSerialList,
   * whose range fields are doubles.
   */
  public static class MLSIrregularList{
    int cur;
    int def;
    List<String> list;
    MLEAutoFlag isAuto;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSSerialList {
    double min;
    double max;
    double step;
    double def;
    double cur;
    MLEAutoFlag isAuto;

    MLEEnableFlag enable = MLEEnableFlag.FLAG_NOT_SET;
  }

  public static class MLSFocusSize{
    String name;
    int base;
    int width;
    int height;
  }

  public static class MLSHIDInfo{
    int vid;
    int pid;
    String manufacturer;
    String uniqueID;
    String path;
    String parent;
  }

  /**
   * Package-private, as are MLESetupMethod and MLEToningColorMode, so code outside com.hl.mlsdk
   * cannot name these enums even though public holder classes declare fields of them.
   */
  enum MLECanvasDirection{
    CAM_VERTICAL,
    CAM_HORIZONTAL,
    CANVAS_NOT_SET
  }

  enum MLESetupMethod{
    CAM_POSITIVE,
    CAM_NEGATIVE,
    CAM_NOT_SET
  }

  public enum  MLEOSUpgradeState{
    UPGRADE_NONE,
    UPGRADE_DOWNLOADING,
    UPGRADE_UPDATING
  }

  // 升级状态， 0:开始下载，1:下载中，2:结束下载, 3:开始烧录，4:正在烧录，5:烧录完成, 99:下载异常;100:更新失败
  public enum  MLEUpgradeState{
    STATE_START_DOWNLOAD(0),
    STATE_DOWNLOADING(1),
    STATE_DOWNLOAD_FINISH(2),
    STATE_START_SETUP(3),
    STATE_SETUPING(4),
    STATE_SETUP_FINISH(5),
    STATE_DOWNLOAD_FAILED(99),
    STATE_SETUP_FAILED(100),
    STATE_UNKNOWN(127);

    private int value;
    MLEUpgradeState(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Codes 6 to 98 are gaps, so fromValue(50) returns STATE_UNKNOWN (127); the two failure states
     * are separate codes, 99 and 100.
     */
    public static MLEUpgradeState fromValue(int value) {
      for (MLEUpgradeState item: MLEUpgradeState.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEUpgradeState.STATE_UNKNOWN;
    }
  }

  public enum  MLENetEncrypt{
    NET_UNENCRYPT, //不加密
    NET_ENCRYPT //加密
  }

  public enum  MLENetState{
    NET_OTHER_NOT_CONNECT,
    NET_SAVE_CONNECTED,
    NET_SAVE_NOT_CONNECT,
    NET_SAVE_NOT_CONNECT_CUR_SEL
  }

  /**
   * Codes jump from 0 to 5, so fromValue maps 1 to 4 and any code outside the listed five to
   * NET_UNKNOWN_ERR, the same constant that 99 matches directly.
   */
  public enum  MLENetErrCode {
    NET_CONNECTED_SUCESS (0),
    NET_NOT_FOUND (5),
    NET_PASSWORD_ERROR (6),
    NET_DENIED_ACCESS (7),
    NET_UNKNOWN_ERR (99);
    private int value;
    MLENetErrCode(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLENetErrCode fromValue(int value) {
      for (MLENetErrCode item: MLENetErrCode.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLENetErrCode.NET_UNKNOWN_ERR;
    }
  }

  public enum  MLEMicFlag{
    MIC_NULL,
    MIC_IN
  }

  public enum  MLEAutoFlag{
    FLAG_AUTO,
    FLAG_MANUAL,
    FLAG_NO_OPTION
  }

  /**
   * FLAG_NOT_SET (98) is the starting value of every holder's enable field, while FLAG_UNKNOWN
   * (99) is what fromValue returns for unmatched codes, so an untouched field stays distinct from
   * an unrecognised code.
   */
  public enum MLEEnableFlag{
    FLAG_DISBALE (0),
    FLAG_ENABLE  (1),
    FLAG_CANNOT_SET (2),
    FLAG_NOT_SET (98),
    FLAG_UNKNOWN (99);
    private int value;
    MLEEnableFlag(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLEEnableFlag fromValue(int value) {
      for (MLEEnableFlag item: MLEEnableFlag.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEEnableFlag.FLAG_UNKNOWN;
    }
  }

  public enum MLEParamBindMode{
    BIND_CAM,
    BIND_SCENE,
    BIND_OTHER,
  }

  public enum MLESwitchFlag{
    SWITCH_OFF,
    SWITCH_ON,
    SWITCH_NOT_SET,
    SWITCH_NO_OPITION
  }

  enum  MLEToningColorMode{
    TONING_CM_CUSTOM (0),
    TONING_CM_PRESET (1),
    TONING_CM_NONE (99);
    private int value;
    MLEToningColorMode(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLEToningColorMode fromValue(int value) {
      for (MLEToningColorMode item: MLEToningColorMode.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEToningColorMode.TONING_CM_NONE;
    }
  }

  /**
   * Codes 0 to 18 run without gaps, so fromValue gives a named type for each of them and
   * TYPE_NOT_DEFINE for every other code, 99 included.
   */
  public enum  MLEParamType {
    TYPE_IRREGULAR (0),
    TYPE_SERIAL (1),
    TYPE_SIMPLE_SWITCH (2),
    TYPE_FOCUS_AREA(3),
    TYPE_DEVICE_INFO(4),
    TYPE_UPGRADE_INFO(5),
    TYPE_SETUP_METHOD(6),
    TYPE_NETSTATE_INFO(7),
    TYPE_NET_WIFI_LIST(8),
    TYPE_NET_CONNECT_RESULT(9),
    TYPE_CAMERA_MIC (10),
    TYPE_CAMERA_RESOLUTION (11),
    TYPE_NET_CONNECT_INFO (12),
    TYPE_UPGRADE_STATE (13),
    TYPE_LOG_UPLOAD (14),
    TYPE_PARAM_TEMPLATE (15),
    TYPE_PARAM_STRING_LIST (16),
    TYPE_PARAM_TONING (17),
    TYPE_PARAM_STRING (18),
    TYPE_NOT_DEFINE (99);
    private int value;
    MLEParamType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    public static MLEParamType fromValue(int value) {
      for (MLEParamType item: MLEParamType.values()) {
        if (item.getValue() == value) {
          return item;
        }
      }
      return MLEParamType.TYPE_NOT_DEFINE;
    }
  }
}
