package org.uma;

public final class R {
    public static final class style {
        public static final int UMA_CommonDialog = 2131820993;

        private style() {
        }
    }

    public static final class layout {
        public static final int uma_common_dialog = 2131493373;

        private layout() {
        }
    }

    public static final class id {
        public static final int common_dialog_button_container = 2131296690;
        public static final int common_dialog_close_button = 2131296691;
        public static final int common_dialog_content = 2131296692;
        public static final int common_dialog_negative_button = 2131296693;
        public static final int common_dialog_positive_button = 2131296694;
        public static final int common_dialog_strong_introduce_button = 2131296695;
        public static final int common_dialog_title = 2131296696;
        public static final int common_dialog_title_content_container = 2131296697;
        public static final int common_dialog_top_close_button = 2131296698;
        public static final int common_dialog_top_image = 2131296699;
        public static final int common_dialog_view_top_container = 2131296700;
        public static final int item_touch_helper_previous_elevation = 2131297164;
        public static final int uma_key_bitmap = 2131298238;
        public static final int uma_task_id_for_loading_image = 2131298239;

        private id() {
        }
    }

    public static final class drawable {
        public static final int cancel = 2131230891;
        public static final int uma_common_dialog_bg = 2131231931;
        public static final int uma_common_dialog_bottom_bg = 2131231932;
        public static final int uma_common_dialog_button_bg = 2131231933;
        public static final int uma_selector_common_dialog_item = 2131231934;
        public static final int uma_selector_common_dialog_strong_introduce_button = 2131231935;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165386;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165387;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165388;
        public static final int uma_button_text_size = 2131165967;
        public static final int uma_card_button_height = 2131165968;
        public static final int uma_depth_z_1 = 2131165969;
        public static final int uma_depth_z_2 = 2131165970;
        public static final int uma_depth_z_3 = 2131165971;
        public static final int uma_dialog_btn_height_min = 2131165972;
        public static final int uma_dialog_btn_width_min = 2131165973;
        public static final int uma_dialog_shadow_size_max = 2131165974;
        public static final int uma_list_item_height_single_line_min = 2131165975;
        public static final int uma_padding = 2131165976;
        public static final int uma_padding_big = 2131165977;
        public static final int uma_padding_extra_small = 2131165978;
        public static final int uma_padding_small = 2131165979;
        public static final int uma_sp12 = 2131165980;
        public static final int uma_sp14 = 2131165981;
        public static final int uma_sp16 = 2131165982;
        public static final int uma_sp20 = 2131165983;
        public static final int uma_system_status_bar_height = 2131165984;
        public static final int uma_text_size_group = 2131165985;
        public static final int uma_text_size_list = 2131165986;
        public static final int uma_text_size_primary = 2131165987;
        public static final int uma_text_size_secondary = 2131165988;
        public static final int uma_text_size_tip = 2131165989;
        public static final int uma_text_size_title = 2131165990;

        private dimen() {
        }
    }

    public static final class color {
        public static final int uma_dialog_button_normal = 2131100093;
        public static final int uma_dialog_button_pressed_bg = 2131100094;
        public static final int uma_dialog_button_strong_introduce_bg = 2131100095;
        public static final int uma_dialog_button_strong_introduce_pressed_bg = 2131100096;
        public static final int uma_dialog_button_weak_introduce = 2131100097;
        public static final int uma_dialog_content = 2131100098;
        public static final int uma_dialog_title = 2131100099;
        public static final int uma_text_color = 2131100100;

        private color() {
        }
    }

    public static final class attr {
        public static final int autoMarquee = 2130968668;
        public static final int drawableBottomHeight = 2130968889;
        public static final int drawableBottomWidth = 2130968890;
        public static final int drawableLeftHeight = 2130968891;
        public static final int drawableLeftWidth = 2130968892;
        public static final int drawableRightHeight = 2130968893;
        public static final int drawableRightWidth = 2130968894;
        public static final int drawableTint = 2130968896;
        public static final int drawableTopHeight = 2130968897;
        public static final int drawableTopWidth = 2130968898;
        public static final int iconChar = 2130968973;
        public static final int iconColor = 2130968974;
        public static final int iconShadowColor = 2130968978;
        public static final int iconShadowDx = 2130968979;
        public static final int iconShadowDy = 2130968980;
        public static final int iconShadowRadius = 2130968981;
        public static final int iconSize = 2130968982;
        public static final int layoutManager = 2130969038;
        public static final int reverseLayout = 2130969242;
        public static final int spanCount = 2130969294;
        public static final int stackFromEnd = 2130969306;

        private attr() {
        }
    }

    public static final class anim {
        public static final int slide_in_bottom = 2130771999;

        private anim() {
        }
    }

    public static final class styleable {
        public static final int[] EnhancedTextView = {
                R.attr.autoMarquee, R.attr.drawableBottomHeight, R.attr.drawableBottomWidth, R.attr.drawableLeftHeight, R.attr.drawableLeftWidth, R.attr.drawableRightHeight, R.attr.drawableRightWidth,
                R.attr.drawableTint, R.attr.drawableTopHeight, R.attr.drawableTopWidth
        };
        public static final int EnhancedTextView_autoMarquee = 0;
        public static final int EnhancedTextView_drawableBottomHeight = 1;
        public static final int EnhancedTextView_drawableBottomWidth = 2;
        public static final int EnhancedTextView_drawableLeftHeight = 3;
        public static final int EnhancedTextView_drawableLeftWidth = 4;
        public static final int EnhancedTextView_drawableRightHeight = 5;
        public static final int EnhancedTextView_drawableRightWidth = 6;
        public static final int EnhancedTextView_drawableTint = 7;
        public static final int EnhancedTextView_drawableTopHeight = 8;
        public static final int EnhancedTextView_drawableTopWidth = 9;
        public static final int[] IconicView = {
                R.attr.iconChar, R.attr.iconColor, R.attr.iconShadowColor, R.attr.iconShadowDx, R.attr.iconShadowDy, R.attr.iconShadowRadius, R.attr.iconSize
        };
        public static final int IconicView_iconChar = 0;
        public static final int IconicView_iconColor = 1;
        public static final int IconicView_iconShadowColor = 2;
        public static final int IconicView_iconShadowDx = 3;
        public static final int IconicView_iconShadowDy = 4;
        public static final int IconicView_iconShadowRadius = 5;
        public static final int IconicView_iconSize = 6;
        public static final int[] RecyclerView = {
                16842948, 16842993, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934,
                R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;

        private styleable() {
        }
    }
}
