package com.syralix.mplayer;

public final class R {
  private R() {}

  public static final class array {
    public static int pref_entries_pixel_format = 0x7f030004;

    public static int pref_entries_player = 0x7f030005;

    public static int pref_entry_summaries_pixel_format = 0x7f030006;

    public static int pref_entry_summaries_player = 0x7f030007;

    public static int pref_entry_values_pixel_format = 0x7f030008;

    public static int pref_entry_values_player = 0x7f030009;

    private array() {}
  }

  public static final class attr {
    public static int entrySummaries = 0x7f0401e4;

    private attr() {}
  }

  public static final class id {
    public static int hud_view = 0x7f0901a6;

    public static int ijk_video_view = 0x7f0901b0;

    public static int mp_render_view = 0x7f0902e9;

    public static int name = 0x7f09030d;

    public static int table = 0x7f090466;

    public static int value = 0x7f09053e;

    private id() {}
  }

  public static final class layout {
    public static int mp_ijk_activity = 0x7f0c0103;

    public static int table_media_info = 0x7f0c0162;

    public static int table_media_info_row1 = 0x7f0c0163;

    public static int table_media_info_row2 = 0x7f0c0164;

    public static int table_media_info_section = 0x7f0c0165;

    private layout() {}
  }

  public static final class string {
    public static int N_A = 0x7f110000;

    public static int TrackType_audio = 0x7f110001;

    public static int TrackType_metadata = 0x7f110002;

    public static int TrackType_subtitle = 0x7f110003;

    public static int TrackType_timedtext = 0x7f110004;

    public static int TrackType_unknown = 0x7f110005;

    public static int TrackType_video = 0x7f110006;

    public static int VideoView_ar_16_9_fit_parent = 0x7f110007;

    public static int VideoView_ar_4_3_fit_parent = 0x7f110008;

    public static int VideoView_ar_aspect_fill_parent = 0x7f110009;

    public static int VideoView_ar_aspect_fit_parent = 0x7f11000a;

    public static int VideoView_ar_aspect_wrap_content = 0x7f11000b;

    public static int VideoView_ar_match_parent = 0x7f11000c;

    public static int VideoView_error_button = 0x7f11000d;

    public static int VideoView_error_text_invalid_progressive_playback = 0x7f11000e;

    public static int VideoView_error_text_unknown = 0x7f11000f;

    public static int VideoView_player_AndroidMediaPlayer = 0x7f110010;

    public static int VideoView_player_IjkExoMediaPlayer = 0x7f110011;

    public static int VideoView_player_IjkMediaPlayer = 0x7f110012;

    public static int VideoView_player_none = 0x7f110013;

    public static int VideoView_render_none = 0x7f110014;

    public static int VideoView_render_surface_view = 0x7f110015;

    public static int VideoView_render_texture_view = 0x7f110016;

    public static int a_cache = 0x7f110017;

    public static int bit_rate = 0x7f110043;

    public static int close = 0x7f11008b;

    public static int exit = 0x7f110147;

    public static int fps = 0x7f11014c;

    public static int load_cost = 0x7f110194;

    public static int media_information = 0x7f1101c2;

    public static int mi__selected_audio_track = 0x7f1101c3;

    public static int mi__selected_subtitle_track = 0x7f1101c4;

    public static int mi__selected_video_track = 0x7f1101c5;

    public static int mi_bit_rate = 0x7f1101c6;

    public static int mi_channels = 0x7f1101c7;

    public static int mi_codec = 0x7f1101c8;

    public static int mi_frame_rate = 0x7f1101c9;

    public static int mi_language = 0x7f1101ca;

    public static int mi_length = 0x7f1101cb;

    public static int mi_media = 0x7f1101cc;

    public static int mi_pixel_format = 0x7f1101cd;

    public static int mi_player = 0x7f1101ce;

    public static int mi_profile_level = 0x7f1101cf;

    public static int mi_resolution = 0x7f1101d0;

    public static int mi_sample_rate = 0x7f1101d1;

    public static int mi_stream_fmt1 = 0x7f1101d2;

    public static int mi_type = 0x7f1101d3;

    public static int pref_key_enable_background_play = 0x7f110280;

    public static int pref_key_enable_detached_surface_texture = 0x7f110281;

    public static int pref_key_enable_no_view = 0x7f110282;

    public static int pref_key_enable_surface_view = 0x7f110283;

    public static int pref_key_enable_texture_view = 0x7f110284;

    public static int pref_key_last_directory = 0x7f110285;

    public static int pref_key_media_codec_handle_resolution_change = 0x7f110286;

    public static int pref_key_pixel_format = 0x7f110287;

    public static int pref_key_player = 0x7f110288;

    public static int pref_key_using_android_player = 0x7f110289;

    public static int pref_key_using_media_codec = 0x7f11028a;

    public static int pref_key_using_media_codec_auto_rotate = 0x7f11028b;

    public static int pref_key_using_mediadatasource = 0x7f11028c;

    public static int pref_key_using_opensl_es = 0x7f11028d;

    public static int pref_summary_enable_background_play = 0x7f11028e;

    public static int pref_summary_enable_detached_surface_texture = 0x7f11028f;

    public static int pref_summary_enable_no_view = 0x7f110290;

    public static int pref_summary_enable_surface_view = 0x7f110291;

    public static int pref_summary_enable_texture_view = 0x7f110292;

    public static int pref_summary_media_codec_handle_resolution_change = 0x7f110293;

    public static int pref_summary_using_android_player = 0x7f110294;

    public static int pref_summary_using_media_codec = 0x7f110295;

    public static int pref_summary_using_media_codec_auto_rotate = 0x7f110296;

    public static int pref_summary_using_mediadatasource = 0x7f110297;

    public static int pref_summary_using_opensl_es = 0x7f110298;

    public static int pref_title_enable_background_play = 0x7f110299;

    public static int pref_title_enable_detached_surface_texture = 0x7f11029a;

    public static int pref_title_enable_no_view = 0x7f11029b;

    public static int pref_title_enable_surface_view = 0x7f11029c;

    public static int pref_title_enable_texture_view = 0x7f11029d;

    public static int pref_title_general = 0x7f11029e;

    public static int pref_title_ijkplayer_audio = 0x7f11029f;

    public static int pref_title_ijkplayer_video = 0x7f1102a0;

    public static int pref_title_media_codec_handle_resolution_change = 0x7f1102a1;

    public static int pref_title_misc = 0x7f1102a2;

    public static int pref_title_pixel_format = 0x7f1102a3;

    public static int pref_title_player = 0x7f1102a4;

    public static int pref_title_render_view = 0x7f1102a5;

    public static int pref_title_using_android_player = 0x7f1102a6;

    public static int pref_title_using_media_codec = 0x7f1102a7;

    public static int pref_title_using_media_codec_auto_rotate = 0x7f1102a8;

    public static int pref_title_using_mediadatasource = 0x7f1102a9;

    public static int pref_title_using_opensl_es = 0x7f1102aa;

    public static int recent = 0x7f1102c9;

    public static int sample = 0x7f1102da;

    public static int seek_cost = 0x7f1102f5;

    public static int seek_load_cost = 0x7f1102f6;

    public static int settings = 0x7f11030c;

    public static int show_info = 0x7f11030d;

    public static int tcp_speed = 0x7f1103b0;

    public static int toggle_player = 0x7f1103fb;

    public static int toggle_ratio = 0x7f1103fc;

    public static int toggle_render = 0x7f1103fd;

    public static int tracks = 0x7f110404;

    public static int v_cache = 0x7f11041e;

    public static int vdec = 0x7f11041f;

    private string() {}
  }

  public static final class styleable {
    public static int[] IjkListPreference = {
      0x7f0401e4
    };

    public static int IjkListPreference_entrySummaries = 0;

    private styleable() {}
  }
}
