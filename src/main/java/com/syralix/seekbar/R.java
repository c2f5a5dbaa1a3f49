package com.syralix.seekbar;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int lineHeight = 2130969357;

    public static int maxStep = 2130969442;

    public static int minStep = 2130969458;

    public static int rsb_big_step_drawable = 2130969643;

    public static int rsb_gravity = 2130969644;

    public static int rsb_indicator_arrow_size = 2130969645;

    public static int rsb_indicator_background_color = 2130969646;

    public static int rsb_indicator_drawable = 2130969647;

    public static int rsb_indicator_height = 2130969648;

    public static int rsb_indicator_margin = 2130969649;

    public static int rsb_indicator_padding_bottom = 2130969650;

    public static int rsb_indicator_padding_left = 2130969651;

    public static int rsb_indicator_padding_right = 2130969652;

    public static int rsb_indicator_padding_top = 2130969653;

    public static int rsb_indicator_radius = 2130969654;

    public static int rsb_indicator_show_mode = 2130969655;

    public static int rsb_indicator_text_color = 2130969656;

    public static int rsb_indicator_text_orientation = 2130969657;

    public static int rsb_indicator_text_size = 2130969658;

    public static int rsb_indicator_width = 2130969659;

    public static int rsb_max = 2130969660;

    public static int rsb_min = 2130969661;

    public static int rsb_min_interval = 2130969662;

    public static int rsb_mode = 2130969663;

    public static int rsb_orientation = 2130969664;

    public static int rsb_progress_color = 2130969665;

    public static int rsb_progress_default_color = 2130969666;

    public static int rsb_progress_drawable = 2130969667;

    public static int rsb_progress_drawable_default = 2130969668;

    public static int rsb_progress_height = 2130969669;

    public static int rsb_progress_radius = 2130969670;

    public static int rsb_seekbar_orientation = 2130969671;

    public static int rsb_small_step_drawable = 2130969672;

    public static int rsb_step_auto_bonding = 2130969673;

    public static int rsb_step_big_height = 2130969674;

    public static int rsb_step_big_width = 2130969675;

    public static int rsb_step_color = 2130969676;

    public static int rsb_step_drawable = 2130969677;

    public static int rsb_step_radius = 2130969678;

    public static int rsb_step_size = 2130969679;

    public static int rsb_step_small_height = 2130969680;

    public static int rsb_step_small_width = 2130969681;

    public static int rsb_steps = 2130969682;

    public static int rsb_thumb_drawable = 2130969683;

    public static int rsb_thumb_height = 2130969684;

    public static int rsb_thumb_inactivated_drawable = 2130969685;

    public static int rsb_thumb_scale_ratio = 2130969686;

    public static int rsb_thumb_width = 2130969687;

    public static int rsb_tick_mark_gravity = 2130969688;

    public static int rsb_tick_mark_in_range_text_color = 2130969689;

    public static int rsb_tick_mark_layout_gravity = 2130969690;

    public static int rsb_tick_mark_mode = 2130969691;

    public static int rsb_tick_mark_number = 2130969692;

    public static int rsb_tick_mark_orientation = 2130969693;

    public static int rsb_tick_mark_text_array = 2130969694;

    public static int rsb_tick_mark_text_color = 2130969695;

    public static int rsb_tick_mark_text_margin = 2130969696;

    public static int rsb_tick_mark_text_size = 2130969697;

    public static int stepColor = 2130969853;

    public static int stepRadius = 2130969854;

    public static int stepTextColor = 2130969855;

    public static int stepTextSize = 2130969856;

    public static int thumbColor = 2130969979;

    private attr() {
    }
  }

  public static final class color {
    public static int colorAccent = 2131099728;

    public static int colorPrimary = 2131099729;

    public static int colorPrimaryDark = 2131099730;

    public static int rsbColorSeekBarDefault = 2131100558;

    public static int rsbColorThumbBorder = 2131100559;

    public static int rsbColorThumbDefault = 2131100560;

    public static int rsbColorThumbPressed = 2131100561;

    private color() {
    }
  }

  public static final class drawable {
    public static int rsb_default_thumb = 2131231594;

    private drawable() {
    }
  }

  public static final class id {
    public static int alwaysHide = 2131296351;

    public static int alwaysShow = 2131296352;

    public static int alwaysShowAfterTouch = 2131296353;

    public static int bottom = 2131296386;

    public static int center = 2131296454;

    public static int horizontal = 2131296675;

    public static int left = 2131296845;

    public static int number = 2131297069;

    public static int other = 2131297079;

    public static int range = 2131297151;

    public static int right = 2131297166;

    public static int showWhenTouch = 2131297277;

    public static int single = 2131297282;

    public static int top = 2131297438;

    public static int vertical = 2131297602;

    public static int wrap_content = 2131297649;

    private id() {
    }
  }

  public static final class style {
    public static int AppTheme = 2131886090;

    private style() {
    }
  }

  public static final class styleable {
    public static int HollyRangeSeekBar_rsb_indicator_text_orientation = 0;

    public static int HollyRangeSeekBar_rsb_orientation = 1;

    public static int HollyRangeSeekBar_rsb_seekbar_orientation = 2;

    public static int HollyRangeSeekBar_rsb_tick_mark_orientation = 3;

    public static int RangeSeekBar_rsb_big_step_drawable = 0;

    public static int RangeSeekBar_rsb_gravity = 1;

    public static int RangeSeekBar_rsb_indicator_arrow_size = 2;

    public static int RangeSeekBar_rsb_indicator_background_color = 3;

    public static int RangeSeekBar_rsb_indicator_drawable = 4;

    public static int RangeSeekBar_rsb_indicator_height = 5;

    public static int RangeSeekBar_rsb_indicator_margin = 6;

    public static int RangeSeekBar_rsb_indicator_padding_bottom = 7;

    public static int RangeSeekBar_rsb_indicator_padding_left = 8;

    public static int RangeSeekBar_rsb_indicator_padding_right = 9;

    public static int RangeSeekBar_rsb_indicator_padding_top = 10;

    public static int RangeSeekBar_rsb_indicator_radius = 11;

    public static int RangeSeekBar_rsb_indicator_show_mode = 12;

    public static int RangeSeekBar_rsb_indicator_text_color = 13;

    public static int RangeSeekBar_rsb_indicator_text_size = 14;

    public static int RangeSeekBar_rsb_indicator_width = 15;

    public static int RangeSeekBar_rsb_max = 16;

    public static int RangeSeekBar_rsb_min = 17;

    public static int RangeSeekBar_rsb_min_interval = 18;

    public static int RangeSeekBar_rsb_mode = 19;

    public static int RangeSeekBar_rsb_progress_color = 20;

    public static int RangeSeekBar_rsb_progress_default_color = 21;

    public static int RangeSeekBar_rsb_progress_drawable = 22;

    public static int RangeSeekBar_rsb_progress_drawable_default = 23;

    public static int RangeSeekBar_rsb_progress_height = 24;

    public static int RangeSeekBar_rsb_progress_radius = 25;

    public static int RangeSeekBar_rsb_small_step_drawable = 26;

    public static int RangeSeekBar_rsb_step_auto_bonding = 27;

    public static int RangeSeekBar_rsb_step_big_height = 28;

    public static int RangeSeekBar_rsb_step_big_width = 29;

    public static int RangeSeekBar_rsb_step_color = 30;

    public static int RangeSeekBar_rsb_step_drawable = 31;

    public static int RangeSeekBar_rsb_step_radius = 32;

    public static int RangeSeekBar_rsb_step_size = 33;

    public static int RangeSeekBar_rsb_step_small_height = 34;

    public static int RangeSeekBar_rsb_step_small_width = 35;

    public static int RangeSeekBar_rsb_steps = 36;

    public static int RangeSeekBar_rsb_thumb_drawable = 37;

    public static int RangeSeekBar_rsb_thumb_height = 38;

    public static int RangeSeekBar_rsb_thumb_inactivated_drawable = 39;

    public static int RangeSeekBar_rsb_thumb_scale_ratio = 40;

    public static int RangeSeekBar_rsb_thumb_width = 41;

    public static int RangeSeekBar_rsb_tick_mark_gravity = 42;

    public static int RangeSeekBar_rsb_tick_mark_in_range_text_color = 43;

    public static int RangeSeekBar_rsb_tick_mark_layout_gravity = 44;

    public static int RangeSeekBar_rsb_tick_mark_mode = 45;

    public static int RangeSeekBar_rsb_tick_mark_number = 46;

    public static int RangeSeekBar_rsb_tick_mark_text_array = 47;

    public static int RangeSeekBar_rsb_tick_mark_text_color = 48;

    public static int RangeSeekBar_rsb_tick_mark_text_margin = 49;

    public static int RangeSeekBar_rsb_tick_mark_text_size = 50;

    public static int StepSeekBar_lineHeight = 0;

    public static int StepSeekBar_maxStep = 1;

    public static int StepSeekBar_minStep = 2;

    public static int StepSeekBar_stepColor = 3;

    public static int StepSeekBar_stepRadius = 4;

    public static int StepSeekBar_stepTextColor = 5;

    public static int StepSeekBar_stepTextSize = 6;

    public static int StepSeekBar_thumbColor = 7;

    public static int[] HollyRangeSeekBar;

    public static int[] RangeSeekBar;

    public static int[] StepSeekBar;

    private styleable() {
    }

    static {
      HollyRangeSeekBar = new int[] { 2130969657, 2130969664, 2130969671, 2130969693 };
      RangeSeekBar = new int[] { 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969694, 2130969695, 2130969696, 2130969697 };
      StepSeekBar = new int[] { 2130969357, 2130969442, 2130969458, 2130969853, 2130969854, 2130969855, 2130969856, 2130969979 };
    }
  }
}
