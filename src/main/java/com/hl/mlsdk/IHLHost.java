/*
 * Mirrors IHLDevice for the host end. The same three open paths create connections with BASE_HOST,
 * and the same inner callback routes JSON messages and status codes to the abstract
 * notifyDeviceParam and statusNotify. Unlike IHLDevice it has no TCP port getter, and its LOG_TAG
 * is an instance field. messageSend and closeIO forward only while the connection reports ready
 * and otherwise just log.
 */
package com.hl.mlsdk;

import android.util.Log;

public abstract class IHLHost {

  /**
   * Returns false and keeps the current connection if it is ready; otherwise a new connection and
   * callback overwrite both fields.
   */
  public boolean openHID(String path)
  {
    if (mDeviceInstance != null && mDeviceInstance.isReady())
    {
      return false;
    }

    mDeviceInstance = HLMomaLive.getInstance().createHidDevice(HLTypes.MLEBaseType.BASE_HOST, path);

    if (mDeviceInstance != null)
    {
      mCallback = new MomaLiveCallback();
      return mDeviceInstance.setCallback(mCallback);
    }
    return false;
  }

  public boolean openTCP(String host, int port)
  {
    if (mDeviceInstance != null && mDeviceInstance.isReady())
    {
      return false;
    }

    mDeviceInstance = HLMomaLive.getInstance().createTcpDevice(HLTypes.MLEBaseType.BASE_HOST, host, port);
    if (mDeviceInstance != null)
    {
      mCallback = new MomaLiveCallback();
      return mDeviceInstance.setCallback(mCallback);
    }
    return false;
  }

  public boolean openCustom()
  {
    if (mDeviceInstance != null && mDeviceInstance.isReady())
    {
      return false;
    }

    mDeviceInstance = HLMomaLive.getInstance().createCustomDevice(HLTypes.MLEBaseType.BASE_HOST);
    if (mDeviceInstance != null)
    {
      mCallback = new MomaLiveCallback();
      return mDeviceInstance.setCallback(mCallback);
    }
    return false;
  }

  //发送命令到设备端
  public final void messageSend(String message)
  {
    if (mDeviceInstance != null && mDeviceInstance.isReady())
    {
      mDeviceInstance.messageSend(message);
    }
    else
    {
      Log.e(LOG_TAG, "not init");
    }
  }

  public final void closeIO()
  {
    if (mDeviceInstance != null && mDeviceInstance.isReady())
    {
      mDeviceInstance.closeDevice();
    }
    else
    {
      Log.e(LOG_TAG, "not init");
    }
  }

  public abstract void notifyDeviceParam(String message);
  public abstract void statusNotify(int status);

  /**
   * As an inner class it holds its enclosing IHLHost, so each connection's events reach that same
   * object's overrides.
   */
  private class MomaLiveCallback implements HLMomaLive.IMomaLiveCallback{
    @Override
    public void onJsonMessage(String message)
    {
      notifyDeviceParam(message);
    }

    @Override
    public void onStatusNotify(int status)
    {
      statusNotify(status);
    }
  }

  private final String LOG_TAG = "MLSDK_IHOST";
  private HLDevice mDeviceInstance = null;
  private MomaLiveCallback mCallback = null;
}
