/*
 * Declares the binding for the audio settings layout. It holds eight typed view references,
 * including two seek bars, a step seek bar, two noise reduction buttons and a title bar, plus
 * three nullable Boolean variables that control which sections are visible. Every static inflate
 * and bind overload ends in ViewDataBinding with R.layout.st_activity_setting_audio, which returns
 * the concrete subclass. The subclass's setters store each flag and schedule a rebind rather than
 * touching views directly.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.syralix.seekbar.StepSeekBar;
import com.syralix.setting.R;

public abstract class StActivitySettingAudioBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar adjustmentSeekbar;

  @NonNull
  public final TextView adjustmentValue;

  @NonNull
  public final StepSeekBar slStepSeekbar;

  @NonNull
  public final SeekBar stAudioGain;

  @NonNull
  public final TextView stAudioGainValue;

  @NonNull
  public final Button stNoiseReductionStrong;

  @NonNull
  public final Button stNoiseReductionWeak;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Each flag stays null until its setter runs, and the getters return the stored Boolean as is,
   * so callers reading them must handle null.
   */
  @Bindable
  protected Boolean mShowAudio;

  @Bindable
  protected Boolean mShowAudio6501;

  @Bindable
  protected Boolean mShowAdjustment;

  /**
   * Only the subclass calls this, passing the views it resolved; _localFieldCount goes straight to
   * ViewDataBinding, and the subclass passes 0.
   */
  protected StActivitySettingAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar adjustmentSeekbar, TextView adjustmentValue, StepSeekBar slStepSeekbar,
      SeekBar stAudioGain, TextView stAudioGainValue, Button stNoiseReductionStrong,
      Button stNoiseReductionWeak, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustmentSeekbar = adjustmentSeekbar;
    this.adjustmentValue = adjustmentValue;
    this.slStepSeekbar = slStepSeekbar;
    this.stAudioGain = stAudioGain;
    this.stAudioGainValue = stAudioGainValue;
    this.stNoiseReductionStrong = stNoiseReductionStrong;
    this.stNoiseReductionWeak = stNoiseReductionWeak;
    this.titleBar = titleBar;
  }

  public Boolean getShowAudio() {
    return mShowAudio;
  }

  public Boolean getShowAudio6501() {
    return mShowAudio6501;
  }

  public Boolean getShowAdjustment() {
    return mShowAdjustment;
  }

  /**
   * The setters are abstract so that the subclass can record a dirty bit and request a rebind in
   * the same call that stores the value.
   */
  public abstract void setShowAudio(@Nullable Boolean showAudio);

  public abstract void setShowAudio6501(@Nullable Boolean showAudio6501);

  public abstract void setShowAdjustment(@Nullable Boolean showAdjustment);

  /**
   * The default binding component is used; when attachToRoot is true, the inflated layout is added
   * to root.
   */
  @NonNull
  public static StActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the overloads without one pass DataBindingUtil's default
   * component.
   */
  @Deprecated
  @NonNull
  public static StActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StActivitySettingAudioBinding>inflateInternal(inflater, R.layout.st_activity_setting_audio, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static StActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StActivitySettingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StActivitySettingAudioBinding>inflateInternal(inflater, R.layout.st_activity_setting_audio, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one; the view must be the root
   * of st_activity_setting_audio.
   */
  @NonNull
  public static StActivitySettingAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StActivitySettingAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (StActivitySettingAudioBinding)bind(component, view, R.layout.st_activity_setting_audio);
  }
}
