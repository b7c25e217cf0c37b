package androidx.core;

public final class R {

   private R(){}

   public static final class attr {
      private attr(){}

      public static int alpha = 1677918256;
      public static int font = 1677918800;
      public static int fontProviderAuthority = 1677918802;
      public static int fontProviderCerts = 1677918803;
      public static int fontProviderFallbackQuery = 1677918804;
      public static int fontProviderFetchStrategy = 1677918805;
      public static int fontProviderFetchTimeout = 1677918806;
      public static int fontProviderPackage = 1677918807;
      public static int fontProviderQuery = 1677918808;
      public static int fontProviderSystemFontFamily = 1677918809;
      public static int fontStyle = 1677918810;
      public static int fontVariationSettings = 1677918811;
      public static int fontWeight = 1677918812;
      public static int lStar = 1677918933;
      public static int nestedScrollViewStyle = 1677919191;
      public static int queryPatterns = 1677919255;
      public static int shortcutMatchRequired = 1677919319;
      public static int ttcIndex = 1677919621;
   }

   public static final class color {
      private color(){}

      public static int androidx_core_ripple_material_light = 1678049307;
      public static int androidx_core_secondary_text_default_material_light = 1678049308;
      public static int call_notification_answer_color = 1678049321;
      public static int call_notification_decline_color = 1678049322;
      public static int notification_action_color_filter = 1678050352;
      public static int notification_icon_bg_color = 1678050353;
   }

   public static final class dimen {
      private dimen(){}

      public static int compat_button_inset_horizontal_material = 1678114961;
      public static int compat_button_inset_vertical_material = 1678114962;
      public static int compat_button_padding_horizontal_material = 1678114963;
      public static int compat_button_padding_vertical_material = 1678114964;
      public static int compat_control_corner_material = 1678114965;
      public static int compat_notification_large_icon_max_height = 1678114966;
      public static int compat_notification_large_icon_max_width = 1678114967;
      public static int notification_action_icon_size = 1678115885;
      public static int notification_action_text_size = 1678115886;
      public static int notification_big_circle_margin = 1678115887;
      public static int notification_content_margin_start = 1678115888;
      public static int notification_large_icon_height = 1678115889;
      public static int notification_large_icon_width = 1678115890;
      public static int notification_main_column_padding_top = 1678115891;
      public static int notification_media_narrow_margin = 1678115892;
      public static int notification_right_icon_size = 1678115893;
      public static int notification_right_side_padding_top = 1678115894;
      public static int notification_small_icon_background_padding = 1678115895;
      public static int notification_small_icon_size_as_large = 1678115896;
      public static int notification_subtext_size = 1678115897;
      public static int notification_top_pad = 1678115898;
      public static int notification_top_pad_large_text = 1678115899;
   }

   public static final class drawable {
      private drawable(){}

      public static int ic_call_answer = 1678180523;
      public static int ic_call_answer_low = 1678180524;
      public static int ic_call_answer_video = 1678180525;
      public static int ic_call_answer_video_low = 1678180526;
      public static int ic_call_decline = 1678180527;
      public static int ic_call_decline_low = 1678180528;
      public static int notification_action_background = 1678180623;
      public static int notification_bg = 1678180624;
      public static int notification_bg_low = 1678180625;
      public static int notification_bg_low_normal = 1678180626;
      public static int notification_bg_low_pressed = 1678180627;
      public static int notification_bg_normal = 1678180628;
      public static int notification_bg_normal_pressed = 1678180629;
      public static int notification_icon_background = 1678180630;
      public static int notification_oversize_large_icon_bg = 1678180631;
      public static int notification_template_icon_bg = 1678180632;
      public static int notification_template_icon_low_bg = 1678180633;
      public static int notification_tile_bg = 1678180634;
      public static int notify_panel_notification_icon_bg = 1678180635;
   }

   public static final class id {
      private id(){}

      public static int accessibility_action_clickable_span = 1678245904;
      public static int accessibility_custom_action_0 = 1678245905;
      public static int accessibility_custom_action_1 = 1678245906;
      public static int accessibility_custom_action_10 = 1678245907;
      public static int accessibility_custom_action_11 = 1678245908;
      public static int accessibility_custom_action_12 = 1678245909;
      public static int accessibility_custom_action_13 = 1678245910;
      public static int accessibility_custom_action_14 = 1678245911;
      public static int accessibility_custom_action_15 = 1678245912;
      public static int accessibility_custom_action_16 = 1678245913;
      public static int accessibility_custom_action_17 = 1678245914;
      public static int accessibility_custom_action_18 = 1678245915;
      public static int accessibility_custom_action_19 = 1678245916;
      public static int accessibility_custom_action_2 = 1678245917;
      public static int accessibility_custom_action_20 = 1678245918;
      public static int accessibility_custom_action_21 = 1678245919;
      public static int accessibility_custom_action_22 = 1678245920;
      public static int accessibility_custom_action_23 = 1678245921;
      public static int accessibility_custom_action_24 = 1678245922;
      public static int accessibility_custom_action_25 = 1678245923;
      public static int accessibility_custom_action_26 = 1678245924;
      public static int accessibility_custom_action_27 = 1678245925;
      public static int accessibility_custom_action_28 = 1678245926;
      public static int accessibility_custom_action_29 = 1678245927;
      public static int accessibility_custom_action_3 = 1678245928;
      public static int accessibility_custom_action_30 = 1678245929;
      public static int accessibility_custom_action_31 = 1678245930;
      public static int accessibility_custom_action_4 = 1678245931;
      public static int accessibility_custom_action_5 = 1678245932;
      public static int accessibility_custom_action_6 = 1678245933;
      public static int accessibility_custom_action_7 = 1678245934;
      public static int accessibility_custom_action_8 = 1678245935;
      public static int accessibility_custom_action_9 = 1678245936;
      public static int action_container = 1678245948;
      public static int action_divider = 1678245950;
      public static int action_image = 1678245951;
      public static int action_text = 1678245957;
      public static int actions = 1678245958;
      public static int async = 1678245981;
      public static int blocking = 1678245997;
      public static int chronometer = 1678246020;
      public static int dialog_button = 1678246064;
      public static int edit_text_id = 1678246091;
      public static int forever = 1678246118;
      public static int hide_ime_id = 1678246135;
      public static int icon = 1678246146;
      public static int icon_group = 1678246149;
      public static int info = 1678246160;
      public static int italic = 1678246166;
      public static int line1 = 1678246179;
      public static int line3 = 1678246180;
      public static int normal = 1678246264;
      public static int notification_background = 1678246266;
      public static int notification_main_column = 1678246267;
      public static int notification_main_column_container = 1678246268;
      public static int right_icon = 1678246328;
      public static int right_side = 1678246329;
      public static int tag_accessibility_actions = 1678246411;
      public static int tag_accessibility_clickable_spans = 1678246412;
      public static int tag_accessibility_heading = 1678246413;
      public static int tag_accessibility_pane_title = 1678246414;
      public static int tag_compat_insets_dispatch = 1678246415;
      public static int tag_on_apply_window_listener = 1678246416;
      public static int tag_on_receive_content_listener = 1678246417;
      public static int tag_on_receive_content_mime_types = 1678246418;
      public static int tag_screen_reader_focusable = 1678246419;
      public static int tag_state_description = 1678246420;
      public static int tag_system_bar_state_monitor = 1678246421;
      public static int tag_transition_group = 1678246422;
      public static int tag_unhandled_key_event_manager = 1678246423;
      public static int tag_unhandled_key_listeners = 1678246424;
      public static int tag_window_insets_animation_callback = 1678246425;
      public static int text = 1678246427;
      public static int text2 = 1678246428;
      public static int time = 1678246444;
      public static int title = 1678246445;
   }

   public static final class integer {
      private integer(){}

      public static int status_bar_notification_info_maxnum = 1678311497;
   }

   public static final class layout {
      private layout(){}

      public static int custom_dialog = 1678442537;
      public static int ime_base_split_test_activity = 1678442554;
      public static int ime_secondary_split_test_activity = 1678442555;
      public static int notification_action = 1678442609;
      public static int notification_action_tombstone = 1678442610;
      public static int notification_template_custom_big = 1678442617;
      public static int notification_template_icon_group = 1678442618;
      public static int notification_template_part_chronometer = 1678442622;
      public static int notification_template_part_time = 1678442623;
   }

   public static final class string {
      private string(){}

      public static int call_notification_answer_action = 1678770259;
      public static int call_notification_answer_video_action = 1678770260;
      public static int call_notification_decline_action = 1678770261;
      public static int call_notification_hang_up_action = 1678770262;
      public static int call_notification_incoming_text = 1678770263;
      public static int call_notification_ongoing_text = 1678770264;
      public static int call_notification_screening_text = 1678770265;
      public static int status_bar_notification_info_overflow = 1678770729;
   }

   public static final class style {
      private style(){}

      public static int TextAppearance_Compat_Notification = 1678836224;
      public static int TextAppearance_Compat_Notification_Info = 1678836225;
      public static int TextAppearance_Compat_Notification_Line2 = 1678836227;
      public static int TextAppearance_Compat_Notification_Time = 1678836230;
      public static int TextAppearance_Compat_Notification_Title = 1678836232;
      public static int Widget_Compat_NotificationActionContainer = 1678836634;
      public static int Widget_Compat_NotificationActionText = 1678836635;
   }

   public static final class styleable {
      private styleable(){}

      public static int[] Capability = {
         1677919255,
         1677919319
      };
      public static int Capability_queryPatterns;
      public static int Capability_shortcutMatchRequired = 1;
      public static int[] ColorStateListItem = {
         16843173,
         16843551,
         16844359,
         1677918256,
         1677918933
      };
      public static int ColorStateListItem_alpha = 3;
      public static int ColorStateListItem_android_alpha = 1;
      public static int ColorStateListItem_android_color;
      public static int ColorStateListItem_android_lStar = 2;
      public static int ColorStateListItem_lStar = 4;
      public static int[] FontFamily = {
         1677918802,
         1677918803,
         1677918804,
         1677918805,
         1677918806,
         1677918807,
         1677918808,
         1677918809
      };
      public static int[] FontFamilyFont = {
         16844082,
         16844083,
         16844095,
         16844143,
         16844144,
         1677918800,
         1677918810,
         1677918811,
         1677918812,
         1677919621
      };
      public static int FontFamilyFont_android_font;
      public static int FontFamilyFont_android_fontStyle = 2;
      public static int FontFamilyFont_android_fontVariationSettings = 4;
      public static int FontFamilyFont_android_fontWeight = 1;
      public static int FontFamilyFont_android_ttcIndex = 3;
      public static int FontFamilyFont_font = 5;
      public static int FontFamilyFont_fontStyle = 6;
      public static int FontFamilyFont_fontVariationSettings = 7;
      public static int FontFamilyFont_fontWeight = 8;
      public static int FontFamilyFont_ttcIndex = 9;
      public static int[] FontFamilyProviderFallback = {
         1677918808,
         1677918809,
         1677918811
      };
      public static int FontFamilyProviderFallback_fontProviderQuery;
      public static int FontFamilyProviderFallback_fontProviderSystemFontFamily = 1;
      public static int FontFamilyProviderFallback_fontVariationSettings = 2;
      public static int FontFamily_fontProviderAuthority = 0;
      public static int FontFamily_fontProviderCerts = 1;
      public static int FontFamily_fontProviderFallbackQuery = 2;
      public static int FontFamily_fontProviderFetchStrategy = 3;
      public static int FontFamily_fontProviderFetchTimeout = 4;
      public static int FontFamily_fontProviderPackage = 5;
      public static int FontFamily_fontProviderQuery = 6;
      public static int FontFamily_fontProviderSystemFontFamily = 7;
      public static int[] GradientColor = {
         16843165,
         16843166,
         16843169,
         16843170,
         16843171,
         16843172,
         16843265,
         16843275,
         16844048,
         16844049,
         16844050,
         16844051
      };
      public static int GradientColor_android_centerColor = 7;
      public static int GradientColor_android_centerX = 3;
      public static int GradientColor_android_centerY = 4;
      public static int GradientColor_android_endColor = 1;
      public static int GradientColor_android_endX = 10;
      public static int GradientColor_android_endY = 11;
      public static int GradientColor_android_gradientRadius = 5;
      public static int GradientColor_android_startColor = 0;
      public static int GradientColor_android_startX = 8;
      public static int GradientColor_android_startY = 9;
      public static int GradientColor_android_tileMode = 6;
      public static int GradientColor_android_type = 2;
      public static int[] GradientColorItem = {
         16843173,
         16844052
      };
      public static int GradientColorItem_android_color = 0;
      public static int GradientColorItem_android_offset = 1;
   }
}
