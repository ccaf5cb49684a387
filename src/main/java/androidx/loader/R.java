package androidx.loader;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 0x7f040031;
        public static final int font = 0x7f040214;
        public static final int fontProviderAuthority = 0x7f040216;
        public static final int fontProviderCerts = 0x7f040217;
        public static final int fontProviderFetchStrategy = 0x7f040219;
        public static final int fontProviderFetchTimeout = 0x7f04021a;
        public static final int fontProviderPackage = 0x7f04021b;
        public static final int fontProviderQuery = 0x7f04021c;
        public static final int fontStyle = 0x7f04021e;
        public static final int fontVariationSettings = 0x7f04021f;
        public static final int fontWeight = 0x7f040220;
        public static final int ttcIndex = 0x7f0404fd;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0603a8;
        public static final int notification_icon_bg_color = 0x7f0603a9;
        public static final int ripple_material_light = 0x7f0603c1;
        public static final int secondary_text_default_material_light = 0x7f0603c8;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070069;
        public static final int compat_button_inset_vertical_material = 0x7f07006a;
        public static final int compat_button_padding_horizontal_material = 0x7f07006b;
        public static final int compat_button_padding_vertical_material = 0x7f07006c;
        public static final int compat_control_corner_material = 0x7f07006d;
        public static final int compat_notification_large_icon_max_height = 0x7f07006e;
        public static final int compat_notification_large_icon_max_width = 0x7f07006f;
        public static final int notification_action_icon_size = 0x7f070449;
        public static final int notification_action_text_size = 0x7f07044a;
        public static final int notification_big_circle_margin = 0x7f07044b;
        public static final int notification_content_margin_start = 0x7f07044c;
        public static final int notification_large_icon_height = 0x7f07044d;
        public static final int notification_large_icon_width = 0x7f07044e;
        public static final int notification_main_column_padding_top = 0x7f07044f;
        public static final int notification_media_narrow_margin = 0x7f070450;
        public static final int notification_right_icon_size = 0x7f070451;
        public static final int notification_right_side_padding_top = 0x7f070452;
        public static final int notification_small_icon_background_padding = 0x7f070453;
        public static final int notification_small_icon_size_as_large = 0x7f070454;
        public static final int notification_subtext_size = 0x7f070455;
        public static final int notification_top_pad = 0x7f070456;
        public static final int notification_top_pad_large_text = 0x7f070457;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0803fd;
        public static final int notification_bg = 0x7f0803fe;
        public static final int notification_bg_low = 0x7f0803ff;
        public static final int notification_bg_low_normal = 0x7f080400;
        public static final int notification_bg_low_pressed = 0x7f080401;
        public static final int notification_bg_normal = 0x7f080402;
        public static final int notification_bg_normal_pressed = 0x7f080403;
        public static final int notification_icon_background = 0x7f080404;
        public static final int notification_template_icon_bg = 0x7f080406;
        public static final int notification_template_icon_low_bg = 0x7f080407;
        public static final int notification_tile_bg = 0x7f080408;
        public static final int notify_panel_notification_icon_bg = 0x7f080409;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f0a003b;
        public static final int action_divider = 0x7f0a003d;
        public static final int action_image = 0x7f0a003e;
        public static final int action_text = 0x7f0a0044;
        public static final int actions = 0x7f0a0045;
        public static final int async = 0x7f0a0065;
        public static final int blocking = 0x7f0a00aa;
        public static final int chronometer = 0x7f0a00cc;
        public static final int forever = 0x7f0a0147;
        public static final int icon = 0x7f0a0189;
        public static final int icon_group = 0x7f0a018b;
        public static final int info = 0x7f0a0198;
        public static final int italic = 0x7f0a0271;
        public static final int line1 = 0x7f0a0296;
        public static final int line3 = 0x7f0a0297;
        public static final int normal = 0x7f0a03b5;
        public static final int notification_background = 0x7f0a03b6;
        public static final int notification_main_column = 0x7f0a03b7;
        public static final int notification_main_column_container = 0x7f0a03b8;
        public static final int right_icon = 0x7f0a03f4;
        public static final int right_side = 0x7f0a03f6;
        public static final int tag_transition_group = 0x7f0a044c;
        public static final int tag_unhandled_key_event_manager = 0x7f0a044d;
        public static final int tag_unhandled_key_listeners = 0x7f0a044e;
        public static final int text = 0x7f0a0450;
        public static final int text2 = 0x7f0a0451;
        public static final int time = 0x7f0a0463;
        public static final int title = 0x7f0a0466;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0b0055;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0d0173;
        public static final int notification_action_tombstone = 0x7f0d0174;
        public static final int notification_template_custom_big = 0x7f0d0175;
        public static final int notification_template_icon_group = 0x7f0d0176;
        public static final int notification_template_part_chronometer = 0x7f0d0177;
        public static final int notification_template_part_time = 0x7f0d0178;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f1205cb;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f1301f9;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f1301fa;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1301fb;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f1301fc;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f1301fd;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f13036b;
        public static final int Widget_Compat_NotificationActionText = 0x7f13036c;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 0x00000003;
        public static final int ColorStateListItem_android_alpha = 0x00000001;
        public static final int ColorStateListItem_android_color = 0x00000000;
        public static final int ColorStateListItem_android_lStar = 0x00000002;
        public static final int ColorStateListItem_lStar = 0x00000004;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static final int FontFamily_fontProviderPackage = 0x00000005;
        public static final int FontFamily_fontProviderQuery = 0x00000006;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static final int GradientColorItem_android_color = 0x00000000;
        public static final int GradientColorItem_android_offset = 0x00000001;
        public static final int GradientColor_android_centerColor = 0x00000007;
        public static final int GradientColor_android_centerX = 0x00000003;
        public static final int GradientColor_android_centerY = 0x00000004;
        public static final int GradientColor_android_endColor = 0x00000001;
        public static final int GradientColor_android_endX = 0x0000000a;
        public static final int GradientColor_android_endY = 0x0000000b;
        public static final int GradientColor_android_gradientRadius = 0x00000005;
        public static final int GradientColor_android_startColor = 0x00000000;
        public static final int GradientColor_android_startX = 0x00000008;
        public static final int GradientColor_android_startY = 0x00000009;
        public static final int GradientColor_android_tileMode = 0x00000006;
        public static final int GradientColor_android_type = 0x00000002;
        public static final int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040031, 0x7f04027a
        };
        public static final int[] FontFamily = {
            0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d
        };
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040214, 0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f0404fd
        };
        public static final int[] GradientColor = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
            0x01010512, 0x01010513
        };
        public static final int[] GradientColorItem = {0x010101a5, 0x01010514};

        private styleable() {
        }
    }
}
