/*
 * Holds the attribute lists for the app's custom views and the position of each attribute inside
 * them. Each int array lists attribute resource ids in ascending order. In the usual Android
 * pattern, such an array is passed to obtainStyledAttributes, which returns a TypedArray in the
 * same order. The constants named Array_attr then give the index to read from that TypedArray. An
 * array and its index constants must change together, since a constant that no longer matches its
 * array position reads the wrong attribute.
 */
package com.weldemex.kuozhi;

// Class: com.weldemex.kuozhi.R$styleable
public final class R$styleable {
    /**
     * Four ids, read through the CalendarLayout_ constants 0 to 3; positions follow the attribute
     * names in alphabetical order, so calendar_show_mode is index 1 and reads the second id.
     */
    public static int[] CalendarLayout = {
            2130968808, 2130968814, 2130969116, 2130969319
    };
    /**
     * The largest array here, with 66 ids; the CalendarView_ constants run from 0x0 to 0x41 (65),
     * so every slot has exactly one constant.
     */
    public static int[] CalendarView = {
            2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130969085, 2130969086, 2130969087, 2130969088, 2130969109, 2130969577, 2130969634, 2130969636, 2130969637, 2130969638, 2130969639, 2130969684, 2130969685, 2130969686, 2130969687, 2130969694, 2130969695, 2130969696, 2130969697, 2130969795, 2130969796, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970056, 2130970060, 2130970062, 2130970063, 2130970599, 2130970600, 2130970601, 2130970602, 2130970603, 2130970604, 2130970605, 2130970606, 2130970607, 2130970608, 2130970633, 2130970634, 2130970635, 2130970636, 2130970637, 2130970638, 2130970639, 2130970640, 2130970641, 2130970642, 2130970643, 2130970644, 2130970645, 2130970646, 2130970647, 2130970648, 2130970649, 2130970650, 2130970651, 2130970652, 2130970653
    };
    /**
     * Two ids: MainTabView_tabIcon reads slot 0 and MainTabView_tabText reads slot 1.
     */
    public static int[] MainTabView = {
            2130970360, 2130970383
    };
    /**
     * Eleven ids, indexed 0x0 to 0xa; the plain shadow names take slots 0 to 5 and the sl_ names
     * take slots 6 to 10.
     */
    public static int[] ShadowLayout = {
            2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128
    };
    /**
     * Five ids for the SmoothInputLayout_sil constants at indices 0 to 4.
     */
    public static int[] SmoothInputLayout = {
            2130970110, 2130970111, 2130970112, 2130970113, 2130970114
    };
    /**
     * 34 ids, one for each qrcv_ constant from 0x0 through 0x21 (33).
     */
    public static int[] SuperCodeView = {
            2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916
    };
    /**
     * Two ids: max_select at slot 0 and tag_gravity at slot 1.
     */
    public static int[] TagFlowLayout = {
            2130969635, 2130970388
    };
    /**
     * Three ids for the TickSeekBar constants 0 to 2.
     */
    public static int[] TickSeekBar = {
            2130968676, 2130970482, 2130970483
    };
    /**
     * From here on, each constant is a position inside the array its prefix names, not a resource
     * id. For example, a TypedArray getter given CalendarLayout_gesture_mode reads slot 3 of
     * CalendarLayout.
     */
    public static int CalendarLayout_calendar_content_view_id = 0x0;
    public static int CalendarLayout_calendar_show_mode = 0x1;
    public static int CalendarLayout_default_status = 0x2;
    public static int CalendarLayout_gesture_mode = 0x3;
    /**
     * CalendarView indices follow alphabetical attribute order; for example, week_start_with is
     * 0x28, which is 40, the 41st of 66 slots.
     */
    public static int CalendarView_calendar_height = 0x0;
    public static int CalendarView_calendar_match_parent = 0x1;
    public static int CalendarView_calendar_padding = 0x2;
    public static int CalendarView_calendar_padding_left = 0x3;
    public static int CalendarView_calendar_padding_right = 0x4;
    public static int CalendarView_current_day_lunar_text_color = 0x5;
    public static int CalendarView_current_day_text_color = 0x6;
    public static int CalendarView_current_month_lunar_text_color = 0x7;
    public static int CalendarView_current_month_text_color = 0x8;
    public static int CalendarView_day_text_size = 0x9;
    public static int CalendarView_lunar_text_size = 0xa;
    public static int CalendarView_max_multi_select_size = 0xb;
    public static int CalendarView_max_select_range = 0xc;
    public static int CalendarView_max_year = 0xd;
    public static int CalendarView_max_year_day = 0xe;
    public static int CalendarView_max_year_month = 0xf;
    public static int CalendarView_min_select_range = 0x10;
    public static int CalendarView_min_year = 0x11;
    public static int CalendarView_min_year_day = 0x12;
    public static int CalendarView_min_year_month = 0x13;
    public static int CalendarView_month_view = 0x14;
    public static int CalendarView_month_view_auto_select_day = 0x15;
    public static int CalendarView_month_view_scrollable = 0x16;
    public static int CalendarView_month_view_show_mode = 0x17;
    public static int CalendarView_other_month_lunar_text_color = 0x18;
    public static int CalendarView_other_month_text_color = 0x19;
    public static int CalendarView_scheme_lunar_text_color = 0x1a;
    public static int CalendarView_scheme_month_text_color = 0x1b;
    public static int CalendarView_scheme_text = 0x1c;
    public static int CalendarView_scheme_text_color = 0x1d;
    public static int CalendarView_scheme_theme_color = 0x1e;
    /**
     * select_mode at 0x1f (31) comes straight after the scheme_ group, which ends at 0x1e.
     */
    public static int CalendarView_select_mode = 0x1f;
    public static int CalendarView_selected_lunar_text_color = 0x20;
    public static int CalendarView_selected_text_color = 0x21;
    public static int CalendarView_selected_theme_color = 0x22;
    public static int CalendarView_week_background = 0x23;
    public static int CalendarView_week_bar_height = 0x24;
    public static int CalendarView_week_bar_view = 0x25;
    public static int CalendarView_week_line_background = 0x26;
    public static int CalendarView_week_line_margin = 0x27;
    public static int CalendarView_week_start_with = 0x28;
    public static int CalendarView_week_text_color = 0x29;
    public static int CalendarView_week_text_size = 0x2a;
    public static int CalendarView_week_view = 0x2b;
    public static int CalendarView_week_view_scrollable = 0x2c;
    /**
     * The year_view attributes take the last 21 slots, 0x2d (45) through 0x41 (65).
     */
    public static int CalendarView_year_view = 0x2d;
    public static int CalendarView_year_view_background = 0x2e;
    public static int CalendarView_year_view_current_day_text_color = 0x2f;
    public static int CalendarView_year_view_day_text_color = 0x30;
    public static int CalendarView_year_view_day_text_size = 0x31;
    public static int CalendarView_year_view_month_height = 0x32;
    public static int CalendarView_year_view_month_padding_bottom = 0x33;
    public static int CalendarView_year_view_month_padding_left = 0x34;
    public static int CalendarView_year_view_month_padding_right = 0x35;
    public static int CalendarView_year_view_month_padding_top = 0x36;
    public static int CalendarView_year_view_month_text_color = 0x37;
    public static int CalendarView_year_view_month_text_size = 0x38;
    public static int CalendarView_year_view_padding = 0x39;
    public static int CalendarView_year_view_padding_left = 0x3a;
    public static int CalendarView_year_view_padding_right = 0x3b;
    public static int CalendarView_year_view_scheme_color = 0x3c;
    public static int CalendarView_year_view_scrollable = 0x3d;
    public static int CalendarView_year_view_select_text_color = 0x3e;
    public static int CalendarView_year_view_week_height = 0x3f;
    public static int CalendarView_year_view_week_text_color = 0x40;
    public static int CalendarView_year_view_week_text_size = 0x41;
    /**
     * Only 0x0 and 0x1, matching the two-element MainTabView array.
     */
    public static int MainTabView_tabIcon = 0x0;
    public static int MainTabView_tabText = 0x1;
    /**
     * shadowColor at 0 and sl_shadowColor at 9 are separate slots with separate ids, so a value
     * given under one name is not read through the other.
     */
    public static int ShadowLayout_shadowColor = 0x0;
    public static int ShadowLayout_shadowDx = 0x1;
    public static int ShadowLayout_shadowDy = 0x2;
    public static int ShadowLayout_shadowRadius = 0x3;
    public static int ShadowLayout_shadowShape = 0x4;
    public static int ShadowLayout_shadowSide = 0x5;
    public static int ShadowLayout_sl_cornerRadius = 0x6;
    public static int ShadowLayout_sl_dx = 0x7;
    public static int ShadowLayout_sl_dy = 0x8;
    public static int ShadowLayout_sl_shadowColor = 0x9;
    public static int ShadowLayout_sl_shadowRadius = 0xa;
    /**
     * The height settings sit at 0, 1 and 4 because silInputPane and silInputView sort between
     * them.
     */
    public static int SmoothInputLayout_silAutoSaveKeyboardHeight = 0x0;
    public static int SmoothInputLayout_silDefaultKeyboardHeight = 0x1;
    public static int SmoothInputLayout_silInputPane = 0x2;
    public static int SmoothInputLayout_silInputView = 0x3;
    public static int SmoothInputLayout_silMinKeyboardHeight = 0x4;
    /**
     * qrcv indices run up to verticalBias at 0x21 (33), the final slot of the 34-element
     * SuperCodeView array.
     */
    public static int SuperCodeView_qrcv_animTime = 0x0;
    public static int SuperCodeView_qrcv_barCodeTipText = 0x1;
    public static int SuperCodeView_qrcv_barcodeRectHeight = 0x2;
    public static int SuperCodeView_qrcv_borderColor = 0x3;
    public static int SuperCodeView_qrcv_borderSize = 0x4;
    public static int SuperCodeView_qrcv_cornerColor = 0x5;
    public static int SuperCodeView_qrcv_cornerDisplayType = 0x6;
    public static int SuperCodeView_qrcv_cornerLength = 0x7;
    public static int SuperCodeView_qrcv_cornerSize = 0x8;
    public static int SuperCodeView_qrcv_customGridScanLineDrawable = 0x9;
    public static int SuperCodeView_qrcv_customScanLineDrawable = 0xa;
    public static int SuperCodeView_qrcv_isAutoZoom = 0xb;
    public static int SuperCodeView_qrcv_isBarcode = 0xc;
    public static int SuperCodeView_qrcv_isOnlyDecodeScanBoxArea = 0xd;
    public static int SuperCodeView_qrcv_isScanLineReverse = 0xe;
    public static int SuperCodeView_qrcv_isShowDefaultGridScanLineDrawable = 0xf;
    public static int SuperCodeView_qrcv_isShowDefaultScanLineDrawable = 0x10;
    public static int SuperCodeView_qrcv_isShowLocationPoint = 0x11;
    public static int SuperCodeView_qrcv_isShowTipBackground = 0x12;
    public static int SuperCodeView_qrcv_isShowTipTextAsSingleLine = 0x13;
    public static int SuperCodeView_qrcv_isTipTextBelowRect = 0x14;
    public static int SuperCodeView_qrcv_maskColor = 0x15;
    public static int SuperCodeView_qrcv_qrCodeTipText = 0x16;
    public static int SuperCodeView_qrcv_rectWidth = 0x17;
    public static int SuperCodeView_qrcv_scanLineColor = 0x18;
    public static int SuperCodeView_qrcv_scanLineMargin = 0x19;
    public static int SuperCodeView_qrcv_scanLineSize = 0x1a;
    public static int SuperCodeView_qrcv_tipBackgroundColor = 0x1b;
    public static int SuperCodeView_qrcv_tipTextColor = 0x1c;
    public static int SuperCodeView_qrcv_tipTextMargin = 0x1d;
    public static int SuperCodeView_qrcv_tipTextSize = 0x1e;
    public static int SuperCodeView_qrcv_toolbarHeight = 0x1f;
    public static int SuperCodeView_qrcv_topOffset = 0x20;
    public static int SuperCodeView_qrcv_verticalBias = 0x21;
    /**
     * TagFlowLayout indices; max_select is slot 0.
     */
    public static int TagFlowLayout_max_select = 0x0;
    public static int TagFlowLayout_tag_gravity = 0x1;
    /**
     * TickSeekBar indices 0 to 2, matching its three-element array.
     */
    public static int TickSeekBar_auto_adjust_tick = 0x0;
    public static int TickSeekBar_tick_height = 0x1;
    public static int TickSeekBar_tick_with = 0x2;

    /**
     * Private and empty, so the class only holds static members and cannot be instantiated from
     * outside.
     */
    private R$styleable() {
    }
}
