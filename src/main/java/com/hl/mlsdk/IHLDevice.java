/*
 * Base class through which an app acts as the device end of a connection. Each open method asks
 * the HLMomaLive singleton for a BASE_DEVICE connection over HID, TCP or a custom channel, then
 * attaches an inner callback. Incoming JSON messages and status codes are forwarded to the
 * abstract notifyDeviceParam and statusNotify, which subclasses implement. messageSend and closeIO
 * act on mDeviceInstance only while it reports ready, so an open method must succeed first.
 */
package com.hl.mlsdk;

import android.util.Log;

public abstract class IHLDevice {

  /**
   * Returns false while a ready connection exists; an absent or non-ready one is replaced, and
   * setCallback's result becomes the return value.
   */
  public boolean openHID(String path)
  {
    System.out.println("openHID");
    if (mDeviceInstance != null && mDeviceInstance.isReady())
    {
      System.out.println("openHID false");
      return false;
    }

    mDeviceInstance = HLMomaLive.getInstance().createHidDevice(HLTypes.MLEBaseType.BASE_DEVICE, path);

    if (mDeviceInstance != null)
    {
      System.out.println("setCallback");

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

    mDeviceInstance = HLMomaLive.getInstance().createTcpDevice(HLTypes.MLEBaseType.BASE_DEVICE, host, port);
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

    mDeviceInstance = HLMomaLive.getInstance().createCustomDevice(HLTypes.MLEBaseType.BASE_DEVICE);
    if (mDeviceInstance != null)
    {
      mCallback = new MomaLiveCallback();
      return mDeviceInstance.setCallback(mCallback);
    }
    return false;
  }

  /**
   * Requires a prior open call, since mDeviceInstance is null until then.
   */
  public int getTCPPort()
  {
    return mDeviceInstance.getPort();
  }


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

  private static final String LOG_TAG = "MLSDK_IDEVICE";
  private HLDevice mDeviceInstance = null;
  private MomaLiveCallback mCallback = null;
}
