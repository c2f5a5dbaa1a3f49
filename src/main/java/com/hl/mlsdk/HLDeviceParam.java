/*
 * Carries one device parameter payload tagged with its kind. Each typed setter stores its value in
 * its own field and then records the matching MLEParamType, and each single-argument constructor
 * just calls one setter. A reader should switch on GetParamType before choosing which getter to
 * call. Fields never set stay null, 0 or SWITCH_NOT_SET, and the tag reflects only the last setter
 * called because earlier payload fields are never cleared.
 */
package com.hl.mlsdk;

import java.util.List;

public class HLDeviceParam {
    private HLTypes.MLSNetConnectInfo mNetConnectInfo;
    private HLTypes.MLSNetConnectResult mNetConnectResult;
    private HLTypes.MLSCamResolutionList mCamResolution;
    private HLTypes.MLSCamParamTemplateList mCamParamTemplateList;
    /**
     * Holds only the log upload result and defaults to 0, so a 0 from GetLogUpLoadResult means
     * nothing unless the type is TYPE_LOG_UPLOAD.
     */
    private int mResult;

    /**
     * Backs the RTSP URL getter and setter, tagged TYPE_PARAM_STRING.
     */
    private String mString;
    /**
     * Starts at SWITCH_NOT_SET so an unset switch can be told apart from a set one.
     */
    private HLTypes.MLESwitchFlag mSimpleSwitchIndex = HLTypes.MLESwitchFlag.SWITCH_NOT_SET;

    private HLTypes.MLSDeviceInfo mDeviceInfo;
    private HLTypes.MLSUpgradeState mUpgradeState;
    private HLTypes.MLSIrregularList mIrregularList;
    private HLTypes.MLSSerialList mSerialList;
    private HLTypes.MLSUpgradeVersion mUpgradeInfo;
    private HLTypes.MLSSetupMethod mSetup;
    private HLTypes.MLSNetStateInfo mNetStateInfo;
    private HLTypes.MLSNetWifiList mNetWifiList;
    private HLTypes.MLSCameraMic mCameraMic;
    private HLTypes.MLSFocusArea mFocusArea;
    private HLTypes.MLSToning mToning;
    private List<String> mDeviceStringList;
    // Parameter type
    private HLTypes.MLEParamType mParamType = HLTypes.MLEParamType.TYPE_NOT_DEFINE;

    /**
     * Changes only the tag and leaves every payload field as it is; the typed setters call it
     * after storing their value, and calling it directly can make the tag name a payload that was
     * never stored.
     */
    public void SetParamType(HLTypes.MLEParamType type) {
        mParamType = type;
    }

    public HLTypes.MLEParamType GetParamType() {
        return mParamType;
    }

    public HLTypes.MLESwitchFlag GetSimpleSwitchIndex() {
        // Returns SWITCH_NOT_SET until SetSimpleSwitchIndex is called.
        return mSimpleSwitchIndex;
    }

    public void SetSimpleSwitchIndex(HLTypes.MLESwitchFlag flag) {
        // No constructor takes a switch flag, so this setter is the only way to produce a
        // TYPE_SIMPLE_SWITCH parameter.
        mSimpleSwitchIndex = flag;
        SetParamType(HLTypes.MLEParamType.TYPE_SIMPLE_SWITCH);
    }

    //Get a series of irregular parameters
    public HLTypes.MLSIrregularList GetIrregularList() {
        // Returns null unless an irregular list was set, either here or through its constructor.
        return mIrregularList;
    }

    public void SetIrregularList(HLTypes.MLSIrregularList irregularList) {
        mIrregularList = irregularList;
        SetParamType(HLTypes.MLEParamType.TYPE_IRREGULAR);
    }

    //Get serial list
    public HLTypes.MLSSerialList GetSerialList() {
        return mSerialList;
    }

    public void SetSerialList(HLTypes.MLSSerialList serialList) {
        mSerialList = serialList;
        SetParamType(HLTypes.MLEParamType.TYPE_SERIAL);
    }

    //Get device information
    public HLTypes.MLSDeviceInfo GetDeviceInfo() {
        return mDeviceInfo;
    }

    public void SetDeviceInfo(HLTypes.MLSDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
        SetParamType(HLTypes.MLEParamType.TYPE_DEVICE_INFO);
    }

    //Get upgrade status information
    public HLTypes.MLSUpgradeState GetUpgradeState() {
        return mUpgradeState;
    }

    public void SetUpgradeState(HLTypes.MLSUpgradeState upgradeState) {
        mUpgradeState = upgradeState;
        SetParamType(HLTypes.MLEParamType.TYPE_UPGRADE_STATE);
    }

    //Get upgrade package information
    public HLTypes.MLSUpgradeVersion GetUpgradeInfo() {
        return mUpgradeInfo;
    }

    public void SetUpgradeInfo(HLTypes.MLSUpgradeVersion upgradeInfo) {
        mUpgradeInfo = upgradeInfo;
        SetParamType(HLTypes.MLEParamType.TYPE_UPGRADE_INFO);
    }

    //Get settings information
    public HLTypes.MLSSetupMethod GetSetupMethod() {
        return mSetup;
    }

    public void SetSetupMethod(HLTypes.MLSSetupMethod setup) {
        mSetup = setup;
        SetParamType(HLTypes.MLEParamType.TYPE_SETUP_METHOD);
    }

    //Get upload result
    public int GetLogUpLoadResult() {
        return mResult;
    }

    public void SetLogUpLoadResult(int result) {
        // Like the switch, net connect result and WiFi list setters, this has no matching
        // constructor; build with the no-argument constructor and then call it.
        mResult = result;
        SetParamType(HLTypes.MLEParamType.TYPE_LOG_UPLOAD);
    }

    //Get RTSP
    public String GetRtspUrl() {
        return mString;
    }

    public void SetRtspUrl(String url) {
        mString = url;
        SetParamType(HLTypes.MLEParamType.TYPE_PARAM_STRING);
    }

    //Get network status notification
    public HLTypes.MLSNetStateInfo GetNetStateInfo() {
        return mNetStateInfo;
    }

    public void SetNetStateInfo(HLTypes.MLSNetStateInfo netstate) {
        mNetStateInfo = netstate;
        SetParamType(HLTypes.MLEParamType.TYPE_NETSTATE_INFO);
    }

    //Get connection information
    public HLTypes.MLSNetConnectInfo GetNetConnectInfo() {
        return mNetConnectInfo;
    }

    public void SetNetConnectInfo(HLTypes.MLSNetConnectInfo netConnectInfo) {
        mNetConnectInfo = netConnectInfo;
        SetParamType(HLTypes.MLEParamType.TYPE_NET_CONNECT_INFO);
    }

    //Get a list of WiFi
    public HLTypes.MLSNetWifiList GetNetWifiList() {
        return mNetWifiList;
    }

    public void SetNetWifiList(HLTypes.MLSNetWifiList wifiList) {
        // Tags TYPE_NET_WIFI_LIST; an earlier payload such as a connect result stays readable
        // through its own getter.
        mNetWifiList = wifiList;
        SetParamType(HLTypes.MLEParamType.TYPE_NET_WIFI_LIST);
    }

    //Get connection result
    public HLTypes.MLSNetConnectResult GetNetConnectResult() {
        return mNetConnectResult;
    }

    public void SetNetConnectResult(HLTypes.MLSNetConnectResult result) {
        mNetConnectResult = result;
        SetParamType(HLTypes.MLEParamType.TYPE_NET_CONNECT_RESULT);
    }

    //Get focus area    
    public HLTypes.MLSFocusArea GetFocusArea() {
        return mFocusArea;
    }

    public void SetFocusArea(HLTypes.MLSFocusArea focusArea) {
        // Example: new HLDeviceParam(toning) followed by SetFocusArea(area) leaves the type
        // TYPE_FOCUS_AREA while GetToning still returns toning, because no setter clears the other
        // fields.
        mFocusArea = focusArea;
        SetParamType(HLTypes.MLEParamType.TYPE_FOCUS_AREA);
    }

    //Get microphone    
    public HLTypes.MLSCameraMic GetCameraMic() {
        return mCameraMic;
    }

    public void SetCameraMic(HLTypes.MLSCameraMic mic) {
        mCameraMic = mic;
        SetParamType(HLTypes.MLEParamType.TYPE_CAMERA_MIC);
    }

    //Get resolution    
    public HLTypes.MLSCamResolutionList GetCameraResolution() {
        return mCamResolution;
    }

    public void SetCameraResolution(HLTypes.MLSCamResolutionList resolutionList) {
        mCamResolution = resolutionList;
        SetParamType(HLTypes.MLEParamType.TYPE_CAMERA_RESOLUTION);
    }

    //Get parameter template list
    public HLTypes.MLSCamParamTemplateList GetCamParamTemplateList() {
        return mCamParamTemplateList;
    }

    public void SetCamParamTemplateList(HLTypes.MLSCamParamTemplateList paramTemplateList) {
        mCamParamTemplateList = paramTemplateList;

        SetParamType(HLTypes.MLEParamType.TYPE_PARAM_TEMPLATE);
    }

    //Get string list
    public List<String> GetCamStringList() {
        return mDeviceStringList;
    }

    public void SetCamStringList(List<String> deviceStringList) {
        // Keeps the caller's list reference, so later changes to that list show through
        // GetCamStringList.
        mDeviceStringList = deviceStringList;
        SetParamType(HLTypes.MLEParamType.TYPE_PARAM_STRING_LIST);
    }

    //Get toning
    public HLTypes.MLSToning GetToning() {
        return mToning;
    }

    public void SetToning(HLTypes.MLSToning toning) {
        mToning = toning;
        SetParamType(HLTypes.MLEParamType.TYPE_PARAM_TONING);
    }

    /**
     * Leaves the type at TYPE_NOT_DEFINE and every payload unset until a setter runs.
     */
    public HLDeviceParam(){}

    /**
     * Each overload below is picked from the argument's static type and tags the object through
     * its setter; a bare null argument does not compile because it matches several overloads, so a
     * null payload needs a cast.
     */
    public HLDeviceParam(HLTypes.MLSDeviceInfo deviceInfo) {
        SetDeviceInfo(deviceInfo);
    }

    public HLDeviceParam(HLTypes.MLSNetStateInfo netState) {
        SetNetStateInfo(netState);
    }

    public HLDeviceParam(HLTypes.MLSIrregularList irregularList) {
        SetIrregularList(irregularList);
    }

    public HLDeviceParam(HLTypes.MLSNetConnectInfo connectInfo) {
        SetNetConnectInfo(connectInfo);
    }

    public HLDeviceParam(HLTypes.MLSCameraMic micSwitch) {
        SetCameraMic(micSwitch);
    }

    public HLDeviceParam(HLTypes.MLSCamParamTemplateList paramTemplateList) {
        SetCamParamTemplateList(paramTemplateList);
    }

    public HLDeviceParam(List<String> stringList) {
        // A List<String> argument selects this overload and TYPE_PARAM_STRING_LIST, while a single
        // String selects the RTSP URL overload further down.
        SetCamStringList(stringList);
    }

    public HLDeviceParam(HLTypes.MLSToning toning) {
        SetToning(toning);
    }

    public HLDeviceParam(HLTypes.MLSSerialList serialList) {
        SetSerialList(serialList);
    }

    public HLDeviceParam(HLTypes.MLSFocusArea area) {
        SetFocusArea(area);
    }

    public HLDeviceParam(HLTypes.MLSUpgradeState state) {
        SetUpgradeState(state);
    }

    public HLDeviceParam(HLTypes.MLSUpgradeVersion version) {
        SetUpgradeInfo(version);
    }

    public HLDeviceParam(HLTypes.MLSSetupMethod setup) {
        SetSetupMethod(setup);
    }

    public HLDeviceParam(String url) {
        // Any String argument lands here and is treated as an RTSP URL tagged TYPE_PARAM_STRING.
        SetRtspUrl(url);
    }

    public HLDeviceParam(HLTypes.MLSCamResolutionList resolutionList) {
        SetCameraResolution(resolutionList);
    }

}
