/*
 * Gives 783 names each a distinct int constant, from 0x7f090000 up to 0x7f09030e, so other code
 * can refer to an identifier by name instead of by raw number. Each value is exactly one more than
 * the one before it. The names appear in order of character code, so uppercase letters sort before
 * an underscore, and an underscore sorts before lowercase letters. The class has no state and no
 * behaviour of its own. Every member is a static final int with a constant initializer, so Java
 * copies its value into each class that reads it when that class is compiled.
 */
package com.neusoft.android.pacsmobile;

/**
 * Marked final so no subclass can add members under this type. Together with the private
 * constructor at the end, the class acts only as a namespace for its constants. Every field is a
 * compile-time constant, so any of them can serve as a switch case label. Because the values are
 * strictly ascending, no two labels taken from here can ever clash in one switch.
 */
public final class R$id {
  /**
   * The lowest value, 0x7f090000, is 2,131,296,256 in decimal. From here each constant is the
   * previous one plus one, so the low 16 bits give the constant's zero-based position; CTRL,
   * second in the list, is 0x7f090001. The top byte is 0x7f, so the sign bit is clear and every
   * value is positive. A default int of 0, or a sentinel of -1, can never equal any constant here.
   */
  public static final int ALT = 0x7f090000;

  public static final int CTRL = 0x7f090001;

  public static final int FUNCTION = 0x7f090002;

  /**
   * FixedBehind comes after FUNCTION because names compare by character code. At the second
   * character, 'U' (0x55) is lower than 'i' (0x69), so FUNCTION takes 0x7f090002 and FixedBehind
   * takes 0x7f090003.
   */
  public static final int FixedBehind = 0x7f090003;

  public static final int FixedFront = 0x7f090004;

  public static final int META = 0x7f090005;

  /**
   * MatchLayout follows META, although a case-insensitive order would put it first. At the second
   * character, 'E' (0x45) is lower than 'a' (0x61), so META gets 0x7f090005 and MatchLayout gets
   * 0x7f090006.
   */
  public static final int MatchLayout = 0x7f090006;

  public static final int NO_DEBUG = 0x7f090007;

  /**
   * SHIFT comes before the three SHOW_ names because 'I' is lower than 'O' at the third character.
   * Among those three, SHOW_ALL comes first ('A' is lower than 'P'). SHOW_PATH then comes before
   * SHOW_PROGRESS ('A' is lower than 'R'), giving 0x7f090009, 0x7f09000a and 0x7f09000b.
   */
  public static final int SHIFT = 0x7f090008;

  public static final int SHOW_ALL = 0x7f090009;

  public static final int SHOW_PATH = 0x7f09000a;

  public static final int SHOW_PROGRESS = 0x7f09000b;

  /**
   * SYM comes before Scale because 'Y' (0x59) is lower than 'c' (0x63). This gives SYM 0x7f09000c
   * and Scale 0x7f09000d.
   */
  public static final int SYM = 0x7f09000c;

  public static final int Scale = 0x7f09000d;

  public static final int Translate = 0x7f09000e;

  /**
   * The first name that starts with a lowercase letter. It sits at position 15 (0x0f), directly
   * after the fifteen names with an uppercase initial, which hold positions 0 through 14.
   */
  public static final int accelerate = 0x7f09000f;

  public static final int accessibility_action_clickable_span = 0x7f090010;

  /**
   * Thirty-two names share this prefix, with suffixes 0 to 31. They fill 0x7f090011 through
   * 0x7f090030 in string order, not numeric order.
   */
  public static final int accessibility_custom_action_0 = 0x7f090011;

  public static final int accessibility_custom_action_1 = 0x7f090012;

  /**
   * The suffix 10 directly follows 1 because "1" is a prefix of "10", and every two-digit suffix
   * starting with 1 sorts before "2". Adding one to the value for suffix 1 (0x7f090012) gives
   * suffix 10 (0x7f090013), not suffix 2. No id in this group can be derived from its number by
   * arithmetic.
   */
  public static final int accessibility_custom_action_10 = 0x7f090013;

  public static final int accessibility_custom_action_11 = 0x7f090014;

  public static final int accessibility_custom_action_12 = 0x7f090015;

  public static final int accessibility_custom_action_13 = 0x7f090016;

  public static final int accessibility_custom_action_14 = 0x7f090017;

  public static final int accessibility_custom_action_15 = 0x7f090018;

  public static final int accessibility_custom_action_16 = 0x7f090019;

  public static final int accessibility_custom_action_17 = 0x7f09001a;

  public static final int accessibility_custom_action_18 = 0x7f09001b;

  public static final int accessibility_custom_action_19 = 0x7f09001c;

  /**
   * Suffix 2 lands at 0x7f09001d. That is eleven past suffix 1, because the ten suffixes 10
   * through 19 (0x7f090013 to 0x7f09001c) sort in between.
   */
  public static final int accessibility_custom_action_2 = 0x7f09001d;

  public static final int accessibility_custom_action_20 = 0x7f09001e;

  public static final int accessibility_custom_action_21 = 0x7f09001f;

  public static final int accessibility_custom_action_22 = 0x7f090020;

  public static final int accessibility_custom_action_23 = 0x7f090021;

  public static final int accessibility_custom_action_24 = 0x7f090022;

  public static final int accessibility_custom_action_25 = 0x7f090023;

  public static final int accessibility_custom_action_26 = 0x7f090024;

  public static final int accessibility_custom_action_27 = 0x7f090025;

  public static final int accessibility_custom_action_28 = 0x7f090026;

  public static final int accessibility_custom_action_29 = 0x7f090027;

  /**
   * Suffix 3 falls between 29 (0x7f090027) and 30 (0x7f090029), taking 0x7f090028 by the same
   * string ordering.
   */
  public static final int accessibility_custom_action_3 = 0x7f090028;

  public static final int accessibility_custom_action_30 = 0x7f090029;

  public static final int accessibility_custom_action_31 = 0x7f09002a;

  public static final int accessibility_custom_action_4 = 0x7f09002b;

  public static final int accessibility_custom_action_5 = 0x7f09002c;

  public static final int accessibility_custom_action_6 = 0x7f09002d;

  public static final int accessibility_custom_action_7 = 0x7f09002e;

  public static final int accessibility_custom_action_8 = 0x7f09002f;

  /**
   * Suffix 9 is the last of the group at 0x7f090030. It comes after 8 and after every suffix that
   * starts with a smaller digit, including 31.
   */
  public static final int accessibility_custom_action_9 = 0x7f090030;

  /**
   * The bare name comes first because it is a prefix of the names that follow. After it, action0,
   * actionDown and actionUp precede action_back, since '0' (0x30), 'D' (0x44) and 'U' (0x55) are
   * all lower than '_' (0x5F).
   */
  public static final int action = 0x7f090031;

  public static final int action0 = 0x7f090032;

  public static final int actionDown = 0x7f090033;

  public static final int actionUp = 0x7f090034;

  public static final int action_back = 0x7f090035;

  public static final int action_bar = 0x7f090036;

  public static final int action_bar_activity_content = 0x7f090037;

  public static final int action_bar_container = 0x7f090038;

  public static final int action_bar_root = 0x7f090039;

  public static final int action_bar_spinner = 0x7f09003a;

  public static final int action_bar_subtitle = 0x7f09003b;

  public static final int action_bar_title = 0x7f09003c;

  public static final int action_container = 0x7f09003d;

  public static final int action_context_bar = 0x7f09003e;

  public static final int action_divider = 0x7f09003f;

  public static final int action_image = 0x7f090040;

  public static final int action_menu_divider = 0x7f090041;

  public static final int action_menu_presenter = 0x7f090042;

  public static final int action_mode_bar = 0x7f090043;

  public static final int action_mode_bar_stub = 0x7f090044;

  public static final int action_mode_close_button = 0x7f090045;

  /**
   * These underscore-joined names sort among the other action_ entries like any name: after
   * action_mode_close_button, because 'r' is higher than 'm' at the first differing character.
   */
  public static final int action_roleSelectionFragment_to_addRoleFragment = 0x7f090046;

  public static final int action_roleSettingFragment_to_roleSelectionFragment = 0x7f090047;

  public static final int action_settingsFragment_to_roleListFragment = 0x7f090048;

  public static final int action_settingsFragment_to_roleSettingFragment = 0x7f090049;

  public static final int action_technicianApplicationFormFragment_to_consentImageBrowserFragment = 0x7f09004a;

  public static final int action_technicianFragment_to_technicianApplicationFormFragment = 0x7f09004b;

  /**
   * This name comes after the two action_technician names because, after the shared "action_te",
   * 'x' is higher than 'c'.
   */
  public static final int action_text = 0x7f09004c;

  /**
   * This name directly follows action_text and so ends the action group. At the seventh character,
   * '_' (0x5F) is lower than 's' (0x73), so every action_ name comes before this one.
   */
  public static final int actions = 0x7f09004d;

  public static final int activity_chooser_view_content = 0x7f09004e;

  public static final int add = 0x7f09004f;

  public static final int addRoleFragment = 0x7f090050;

  public static final int alertTitle = 0x7f090051;

  public static final int aligned = 0x7f090052;

  public static final int all = 0x7f090053;

  public static final int allStates = 0x7f090054;

  public static final int always = 0x7f090055;

  public static final int animateToEnd = 0x7f090056;

  public static final int animateToStart = 0x7f090057;

  public static final int antiClockwise = 0x7f090058;

  public static final int anticipate = 0x7f090059;

  public static final int arrow = 0x7f09005a;

  public static final int asConfigured = 0x7f09005b;

  public static final int async = 0x7f09005c;

  public static final int auto = 0x7f09005d;

  public static final int autoComplete = 0x7f09005e;

  public static final int autoCompleteToEnd = 0x7f09005f;

  public static final int autoCompleteToStart = 0x7f090060;

  public static final int back = 0x7f090061;

  /**
   * The bare name comes before barrier_left and barrier_right because it is their prefix. Those
   * two then sort on 'l' against 'r'.
   */
  public static final int barrier = 0x7f090062;

  public static final int barrier_left = 0x7f090063;

  public static final int barrier_right = 0x7f090064;

  public static final int baseline = 0x7f090065;

  public static final int bbl_button_layout = 0x7f090066;

  public static final int beginOnFirstDraw = 0x7f090067;

  public static final int beginning = 0x7f090068;

  public static final int bestChoice = 0x7f090069;

  public static final int blocking = 0x7f09006a;

  /**
   * Four names share this stem and take 0x7f09006b through 0x7f09006e. The bare name comes first,
   * then bottomLine, because 'L' (0x4C) is lower than '_'. The two underscore forms sort by 'l'
   * against 'n'.
   */
  public static final int bottom = 0x7f09006b;

  public static final int bottomLine = 0x7f09006c;

  public static final int bottom_line = 0x7f09006d;

  public static final int bottom_nav = 0x7f09006e;

  public static final int bounce = 0x7f09006f;

  public static final int browser = 0x7f090070;

  /**
   * The camel-case name btnCheck comes before every btn_ name because 'C' is lower than '_'. The
   * btn_ names then sort alphabetically, from agree to try.
   */
  public static final int btnCheck = 0x7f090071;

  public static final int btn_agree = 0x7f090072;

  public static final int btn_cancel = 0x7f090073;

  public static final int btn_commit = 0x7f090074;

  public static final int btn_confirm = 0x7f090075;

  public static final int btn_disagree = 0x7f090076;

  public static final int btn_login = 0x7f090077;

  public static final int btn_logout = 0x7f090078;

  public static final int btn_positive = 0x7f090079;

  public static final int btn_reset = 0x7f09007a;

  public static final int btn_try = 0x7f09007b;

  public static final int buttonPanel = 0x7f09007c;

  public static final int cache_measures = 0x7f09007d;

  public static final int cameraView = 0x7f09007e;

  public static final int cancel_action = 0x7f09007f;

  public static final int capture_layout = 0x7f090080;

  public static final int carryVelocity = 0x7f090081;

  public static final int cb_emergency = 0x7f090082;

  public static final int cb_lock = 0x7f090083;

  public static final int cb_original = 0x7f090084;

  public static final int cb_play = 0x7f090085;

  /**
   * The bare name comes first, then centerCrop and centerInside, because uppercase letters sort
   * below '_'. The two underscore names follow at 0x7f090089 and 0x7f09008a.
   */
  public static final int center = 0x7f090086;

  public static final int centerCrop = 0x7f090087;

  public static final int centerInside = 0x7f090088;

  public static final int center_horizontal = 0x7f090089;

  public static final int center_vertical = 0x7f09008a;

  public static final int chain = 0x7f09008b;

  public static final int chains = 0x7f09008c;

  public static final int check = 0x7f09008d;

  public static final int checkbox = 0x7f09008e;

  public static final int checked = 0x7f09008f;

  public static final int chronometer = 0x7f090090;

  public static final int cl_bottom = 0x7f090091;

  public static final int cl_change_registration_code = 0x7f090092;

  public static final int cl_change_role = 0x7f090093;

  public static final int cl_clear_cache = 0x7f090094;

  public static final int cl_role_setting = 0x7f090095;

  public static final int cl_top = 0x7f090096;

  public static final int clip_horizontal = 0x7f090097;

  public static final int clip_vertical = 0x7f090098;

  public static final int clockwise = 0x7f090099;

  public static final int closest = 0x7f09009a;

  public static final int collapseActionView = 0x7f09009b;

  public static final int consentImageBrowserFragment = 0x7f09009c;

  public static final int constraint = 0x7f09009d;

  public static final int container = 0x7f09009e;

  public static final int content = 0x7f09009f;

  public static final int contentPanel = 0x7f0900a0;

  public static final int controls_shadow = 0x7f0900a1;

  public static final int controls_wrapper = 0x7f0900a2;

  public static final int coordinator = 0x7f0900a3;

  public static final int corner_info_view = 0x7f0900a4;

  public static final int cos = 0x7f0900a5;

  public static final int currentState = 0x7f0900a6;

  public static final int current_date = 0x7f0900a7;

  public static final int current_month = 0x7f0900a8;

  public static final int current_year = 0x7f0900a9;

  public static final int custom = 0x7f0900aa;

  public static final int customPanel = 0x7f0900ab;

  public static final int dateTimePickerPager = 0x7f0900ac;

  public static final int datetimeDatePicker = 0x7f0900ad;

  public static final int datetimePickerPagerDots = 0x7f0900ae;

  public static final int datetimeTimePicker = 0x7f0900af;

  public static final int day_list = 0x7f0900b0;

  public static final int decelerate = 0x7f0900b1;

  public static final int decelerateAndComplete = 0x7f0900b2;

  public static final int decor_content_parent = 0x7f0900b3;

  public static final int default_activity_button = 0x7f0900b4;

  public static final int deltaRelative = 0x7f0900b5;

  public static final int dependency_ordering = 0x7f0900b6;

  public static final int design_bottom_sheet = 0x7f0900b7;

  public static final int design_menu_item_action_area = 0x7f0900b8;

  public static final int design_menu_item_action_area_stub = 0x7f0900b9;

  public static final int design_menu_item_text = 0x7f0900ba;

  public static final int design_navigation_view = 0x7f0900bb;

  public static final int dialog_button = 0x7f0900bc;

  public static final int dimensions = 0x7f0900bd;

  public static final int direct = 0x7f0900be;

  public static final int disableHome = 0x7f0900bf;

  public static final int disableIntraAutoTransition = 0x7f0900c0;

  public static final int disablePostScroll = 0x7f0900c1;

  public static final int disableScroll = 0x7f0900c2;

  /**
   * Four numbered names in a row. With single-digit suffixes, string order matches numeric order,
   * so divider1 through divider4 take 0x7f0900c3 through 0x7f0900c6.
   */
  public static final int divider1 = 0x7f0900c3;

  public static final int divider2 = 0x7f0900c4;

  public static final int divider3 = 0x7f0900c5;

  public static final int divider4 = 0x7f0900c6;

  public static final int dl_menu = 0x7f0900c7;

  public static final int dl_template = 0x7f0900c8;

  public static final int dragAnticlockwise = 0x7f0900c9;

  public static final int dragClockwise = 0x7f0900ca;

  public static final int dragDown = 0x7f0900cb;

  public static final int dragEnd = 0x7f0900cc;

  public static final int dragLeft = 0x7f0900cd;

  public static final int dragRight = 0x7f0900ce;

  public static final int dragStart = 0x7f0900cf;

  public static final int dragUp = 0x7f0900d0;

  public static final int easeIn = 0x7f0900d1;

  public static final int easeInOut = 0x7f0900d2;

  public static final int easeOut = 0x7f0900d3;

  public static final int east = 0x7f0900d4;

  public static final int edit_query = 0x7f0900d5;

  public static final int end = 0x7f0900d6;

  public static final int end_padder = 0x7f0900d7;

  public static final int enterAlways = 0x7f0900d8;

  public static final int enterAlwaysCollapsed = 0x7f0900d9;

  public static final int et_end_age = 0x7f0900da;

  public static final int et_fuzzy = 0x7f0900db;

  public static final int et_name_content = 0x7f0900dc;

  public static final int et_number_content = 0x7f0900dd;

  public static final int et_operator_content = 0x7f0900de;

  public static final int et_password = 0x7f0900df;

  public static final int et_reg_code_input = 0x7f0900e0;

  public static final int et_role_id_value = 0x7f0900e1;

  public static final int et_role_name_value = 0x7f0900e2;

  public static final int et_search = 0x7f0900e3;

  public static final int et_start_age = 0x7f0900e4;

  public static final int et_username = 0x7f0900e5;

  public static final int exitUntilCollapsed = 0x7f0900e6;

  public static final int expand_activities_button = 0x7f0900e7;

  public static final int expanded_menu = 0x7f0900e8;

  public static final int fill = 0x7f0900e9;

  public static final int fill_horizontal = 0x7f0900ea;

  public static final int fill_vertical = 0x7f0900eb;

  public static final int filled = 0x7f0900ec;

  public static final int first_image = 0x7f0900ed;

  public static final int fixed = 0x7f0900ee;

  public static final int fl_container = 0x7f0900ef;

  public static final int fl_filter_layout = 0x7f0900f0;

  public static final int fl_search_layout = 0x7f0900f1;

  public static final int flip = 0x7f0900f2;

  public static final int folder_list = 0x7f0900f3;

  public static final int forever = 0x7f0900f4;

  public static final int fragment_container_view_tag = 0x7f0900f5;

  public static final int front = 0x7f0900f6;

  public static final int frost = 0x7f0900f7;

  public static final int ghost_view = 0x7f0900f8;

  public static final int ghost_view_holder = 0x7f0900f9;

  public static final int gl_center = 0x7f0900fa;

  public static final int glide_custom_view_target_tag = 0x7f0900fb;

  public static final int gone = 0x7f0900fc;

  public static final int graph = 0x7f0900fd;

  public static final int graph_wrap = 0x7f0900fe;

  public static final int group_divider = 0x7f0900ff;

  public static final int group_operator = 0x7f090100;

  public static final int group_role_setting = 0x7f090101;

  public static final int group_start_and_end_date = 0x7f090102;

  public static final int group_upload = 0x7f090103;

  public static final int grouping = 0x7f090104;

  public static final int groups = 0x7f090105;

  public static final int guide_fragment = 0x7f090106;

  /**
   * The bare name is a prefix of the three numbered ones, so it sorts first at 0x7f090107. The
   * names with suffixes 2, 3 and 4 follow in order.
   */
  public static final int guideline = 0x7f090107;

  public static final int guideline2 = 0x7f090108;

  public static final int guideline3 = 0x7f090109;

  public static final int guideline4 = 0x7f09010a;

  public static final int home = 0x7f09010b;

  public static final int homeAsUp = 0x7f09010c;

  public static final int honorRequest = 0x7f09010d;

  public static final int horizontal = 0x7f09010e;

  public static final int horizontal_only = 0x7f09010f;

  public static final int hospitalized_layout = 0x7f090110;

  public static final int ib_delete = 0x7f090111;

  public static final int icon = 0x7f090112;

  public static final int icon_group = 0x7f090113;

  public static final int id_recycler = 0x7f090114;

  public static final int ifRoom = 0x7f090115;

  public static final int ignore = 0x7f090116;

  public static final int ignoreRequest = 0x7f090117;

  public static final int image = 0x7f090118;

  public static final int image_flash = 0x7f090119;

  public static final int image_preview = 0x7f09011a;

  public static final int image_switch = 0x7f09011b;

  public static final int image_view_crop = 0x7f09011c;

  public static final int image_view_logo = 0x7f09011d;

  public static final int image_view_state_aspect_ratio = 0x7f09011e;

  public static final int image_view_state_rotate = 0x7f09011f;

  public static final int image_view_state_scale = 0x7f090120;

  public static final int immediateStop = 0x7f090121;

  public static final int included = 0x7f090122;

  public static final int info = 0x7f090123;

  public static final int invisible = 0x7f090124;

  public static final int italic = 0x7f090125;

  public static final int item_touch_helper_previous_elevation = 0x7f090126;

  /**
   * The camel-case iv names (Arrow, Image, Picture, Play) come before every iv_ name because
   * uppercase letters are lower than '_'.
   */
  public static final int ivArrow = 0x7f090127;

  public static final int ivImage = 0x7f090128;

  public static final int ivPicture = 0x7f090129;

  public static final int ivPlay = 0x7f09012a;

  /**
   * Digit-led suffixes sort before letter-led ones: '1' (0x31) is lower than 'a' (0x61). So the
   * six iv_ names with digit pairs run from 0x7f09012b to 0x7f090130, and iv_arrow follows at
   * 0x7f090131.
   */
  public static final int iv_1_1 = 0x7f09012b;

  public static final int iv_1_2 = 0x7f09012c;

  public static final int iv_1_3 = 0x7f09012d;

  public static final int iv_2_1 = 0x7f09012e;

  public static final int iv_2_2 = 0x7f09012f;

  public static final int iv_3_1 = 0x7f090130;

  public static final int iv_arrow = 0x7f090131;

  public static final int iv_background = 0x7f090132;

  public static final int iv_cache = 0x7f090133;

  public static final int iv_change_registration_code = 0x7f090134;

  public static final int iv_check = 0x7f090135;

  public static final int iv_delete = 0x7f090136;

  public static final int iv_dot = 0x7f090137;

  public static final int iv_icon = 0x7f090138;

  public static final int iv_img = 0x7f090139;

  public static final int iv_logo = 0x7f09013a;

  public static final int iv_next = 0x7f09013b;

  public static final int iv_photo = 0x7f09013c;

  public static final int iv_play = 0x7f09013d;

  public static final int iv_previous = 0x7f09013e;

  public static final int iv_role = 0x7f09013f;

  public static final int iv_role_setting = 0x7f090140;

  public static final int iv_search = 0x7f090141;

  public static final int iv_search_condition_button = 0x7f090142;

  public static final int iv_settings = 0x7f090143;

  public static final int iv_shadow = 0x7f090144;

  public static final int iv_shadow_bottom = 0x7f090145;

  public static final int iv_shadow_top = 0x7f090146;

  public static final int iv_show_series = 0x7f090147;

  public static final int iv_thumbnail = 0x7f090148;

  public static final int iv_type = 0x7f090149;

  public static final int iv_video = 0x7f09014a;

  public static final int jumpToEnd = 0x7f09014b;

  public static final int jumpToStart = 0x7f09014c;

  public static final int labeled = 0x7f09014d;

  public static final int largeLabel = 0x7f09014e;

  public static final int layout = 0x7f09014f;

  public static final int layout_aspect_ratio = 0x7f090150;

  public static final int layout_rotate_wheel = 0x7f090151;

  public static final int layout_scale_wheel = 0x7f090152;

  public static final int left = 0x7f090153;

  public static final int left_back = 0x7f090154;

  public static final int left_chevron = 0x7f090155;

  /**
   * Here the bare name precedes line1 and line3 as their prefix, and linear comes last because 'e'
   * is higher than any digit. These take 0x7f090156 through 0x7f090159.
   */
  public static final int line = 0x7f090156;

  public static final int line1 = 0x7f090157;

  public static final int line3 = 0x7f090158;

  public static final int linear = 0x7f090159;

  public static final int listMode = 0x7f09015a;

  public static final int list_item = 0x7f09015b;

  public static final int literal = 0x7f09015c;

  public static final int ll_btn_layout = 0x7f09015d;

  public static final int ll_extra_actions = 0x7f09015e;

  public static final int ll_permission_list = 0x7f09015f;

  public static final int loading = 0x7f090160;

  public static final int longImg = 0x7f090161;

  public static final int magnifier_view = 0x7f090162;

  public static final int masked = 0x7f090163;

  public static final int match_constraint = 0x7f090164;

  public static final int match_parent = 0x7f090165;

  public static final int md_button_layout = 0x7f090166;

  public static final int md_button_negative = 0x7f090167;

  public static final int md_button_neutral = 0x7f090168;

  public static final int md_button_positive = 0x7f090169;

  public static final int md_checkbox_prompt = 0x7f09016a;

  public static final int md_content_layout = 0x7f09016b;

  public static final int md_control = 0x7f09016c;

  public static final int md_icon_title = 0x7f09016d;

  public static final int md_recyclerview_content = 0x7f09016e;

  public static final int md_root = 0x7f09016f;

  public static final int md_scrollview_content = 0x7f090170;

  public static final int md_scrollview_frame_content = 0x7f090171;

  public static final int md_text_message = 0x7f090172;

  public static final int md_text_title = 0x7f090173;

  public static final int md_title = 0x7f090174;

  public static final int md_title_layout = 0x7f090175;

  public static final int measure_tool_view = 0x7f090176;

  public static final int media_actions = 0x7f090177;

  public static final int menu = 0x7f090178;

  public static final int menu_crop = 0x7f090179;

  public static final int menu_loader = 0x7f09017a;

  public static final int message = 0x7f09017b;

  public static final int middle = 0x7f09017c;

  public static final int mini = 0x7f09017d;

  public static final int mixed = 0x7f09017e;

  public static final int month_list = 0x7f09017f;

  public static final int motion_base = 0x7f090180;

  public static final int mtrl_child_content_container = 0x7f090181;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090182;

  public static final int multiply = 0x7f090183;

  public static final int musicSeekBar = 0x7f090184;

  public static final int nav_controller_view_tag = 0x7f090185;

  public static final int nav_host_container = 0x7f090186;

  public static final int nav_host_fragment_container = 0x7f090187;

  public static final int navigation_header_container = 0x7f090188;

  public static final int never = 0x7f090189;

  public static final int noState = 0x7f09018a;

  public static final int none = 0x7f09018b;

  public static final int normal = 0x7f09018c;

  public static final int north = 0x7f09018d;

  public static final int notification_background = 0x7f09018e;

  public static final int notification_main_column = 0x7f09018f;

  public static final int notification_main_column_container = 0x7f090190;

  public static final int off = 0x7f090191;

  public static final int on = 0x7f090192;

  public static final int operating_layout = 0x7f090193;

  public static final int outline = 0x7f090194;

  public static final int overshoot = 0x7f090195;

  public static final int packed = 0x7f090196;

  public static final int pacs_image_layout = 0x7f090197;

  public static final int pacs_image_view = 0x7f090198;

  public static final int pager = 0x7f090199;

  public static final int parallax = 0x7f09019a;

  public static final int parent = 0x7f09019b;

  public static final int parentPanel = 0x7f09019c;

  public static final int parentRelative = 0x7f09019d;

  public static final int parent_matrix = 0x7f09019e;

  public static final int path = 0x7f09019f;

  public static final int pathRelative = 0x7f0901a0;

  public static final int patientStudyListFragment = 0x7f0901a1;

  public static final int pb_loading = 0x7f0901a2;

  public static final int percent = 0x7f0901a3;

  public static final int picture_id_preview = 0x7f0901a4;

  public static final int picture_left_back = 0x7f0901a5;

  public static final int picture_recycler = 0x7f0901a6;

  public static final int picture_right = 0x7f0901a7;

  public static final int picture_send = 0x7f0901a8;

  public static final int picture_title = 0x7f0901a9;

  public static final int picture_tv_cancel = 0x7f0901aa;

  public static final int picture_tv_img_num = 0x7f0901ab;

  public static final int picture_tv_ok = 0x7f0901ac;

  public static final int picture_tv_photo = 0x7f0901ad;

  public static final int picture_tv_video = 0x7f0901ae;

  public static final int pin = 0x7f0901af;

  public static final int position = 0x7f0901b0;

  public static final int postLayout = 0x7f0901b1;

  public static final int preview_image = 0x7f0901b2;

  public static final int preview_pager = 0x7f0901b3;

  public static final int progress_bar = 0x7f0901b4;

  public static final int progress_circular = 0x7f0901b5;

  public static final int progress_horizontal = 0x7f0901b6;

  public static final int pv_image = 0x7f0901b7;

  public static final int radio = 0x7f0901b8;

  public static final int ratio = 0x7f0901b9;

  public static final int rb_adjust_window = 0x7f0901ba;

  public static final int rb_browse = 0x7f0901bb;

  public static final int rb_move = 0x7f0901bc;

  public static final int rb_point_measurement = 0x7f0901bd;

  public static final int rectangles = 0x7f0901be;

  public static final int reverseSawtooth = 0x7f0901bf;

  public static final int rg_operation_buttons_layout = 0x7f0901c0;

  public static final int rg_tab_bar = 0x7f0901c1;

  public static final int right = 0x7f0901c2;

  public static final int right_chevron = 0x7f0901c3;

  public static final int right_icon = 0x7f0901c4;

  public static final int right_side = 0x7f0901c5;

  /**
   * Both camel-case rl names precede every rl_ name because 'A' and 'S' are lower than '_'.
   */
  public static final int rlAlbum = 0x7f0901c6;

  public static final int rlSeekBar = 0x7f0901c7;

  public static final int rl_bottom = 0x7f0901c8;

  public static final int rl_filter_input = 0x7f0901c9;

  public static final int rl_patient_study_list = 0x7f0901ca;

  public static final int rl_report_content = 0x7f0901cb;

  public static final int rl_report_template = 0x7f0901cc;

  public static final int rl_report_template_list = 0x7f0901cd;

  public static final int rl_role_list = 0x7f0901ce;

  public static final int rl_waiting_dialog = 0x7f0901cf;

  public static final int roleListFragment = 0x7f0901d0;

  public static final int roleSelectionFragment = 0x7f0901d1;

  public static final int roleSettingFragment = 0x7f0901d2;

  public static final int root = 0x7f0901d3;

  public static final int rootView = 0x7f0901d4;

  public static final int rootViewBg = 0x7f0901d5;

  public static final int rotate_scroll_wheel = 0x7f0901d6;

  public static final int ruler_view = 0x7f0901d7;

  public static final int rv_content_list = 0x7f0901d8;

  public static final int rv_gallery = 0x7f0901d9;

  public static final int rv_role_list = 0x7f0901da;

  public static final int rv_series_list = 0x7f0901db;

  public static final int rv_window_setting_option_list = 0x7f0901dc;

  public static final int save_non_transition_alpha = 0x7f0901dd;

  public static final int save_overlay_view = 0x7f0901de;

  public static final int sawtooth = 0x7f0901df;

  public static final int scale_scroll_wheel = 0x7f0901e0;

  public static final int screen = 0x7f0901e1;

  public static final int scroll = 0x7f0901e2;

  public static final int scrollIndicatorDown = 0x7f0901e3;

  public static final int scrollIndicatorUp = 0x7f0901e4;

  public static final int scrollView = 0x7f0901e5;

  public static final int scrollable = 0x7f0901e6;

  public static final int search_badge = 0x7f0901e7;

  public static final int search_bar = 0x7f0901e8;

  public static final int search_button = 0x7f0901e9;

  public static final int search_close_btn = 0x7f0901ea;

  public static final int search_edit_frame = 0x7f0901eb;

  public static final int search_go_btn = 0x7f0901ec;

  public static final int search_mag_icon = 0x7f0901ed;

  public static final int search_plate = 0x7f0901ee;

  public static final int search_src_text = 0x7f0901ef;

  public static final int search_voice_btn = 0x7f0901f0;

  public static final int select_bar_layout = 0x7f0901f1;

  public static final int select_dialog_listview = 0x7f0901f2;

  public static final int selected = 0x7f0901f3;

  public static final int series_container_layout = 0x7f0901f4;

  public static final int series_list = 0x7f0901f5;

  public static final int settings = 0x7f0901f6;

  public static final int settingsFragment = 0x7f0901f7;

  public static final int sharedValueSet = 0x7f0901f8;

  public static final int sharedValueUnset = 0x7f0901f9;

  public static final int shortcut = 0x7f0901fa;

  public static final int showCustom = 0x7f0901fb;

  public static final int showHome = 0x7f0901fc;

  public static final int showTitle = 0x7f0901fd;

  public static final int sin = 0x7f0901fe;

  public static final int skipped = 0x7f0901ff;

  public static final int smallLabel = 0x7f090200;

  public static final int snackbar_action = 0x7f090201;

  public static final int snackbar_text = 0x7f090202;

  public static final int snap = 0x7f090203;

  public static final int snapMargins = 0x7f090204;

  public static final int south = 0x7f090205;

  public static final int spacer = 0x7f090206;

  public static final int special_effects_controller_view_tag = 0x7f090207;

  public static final int spline = 0x7f090208;

  public static final int split_action_bar = 0x7f090209;

  public static final int spread = 0x7f09020a;

  public static final int spread_inside = 0x7f09020b;

  public static final int square = 0x7f09020c;

  public static final int src_atop = 0x7f09020d;

  public static final int src_in = 0x7f09020e;

  public static final int src_over = 0x7f09020f;

  public static final int srl_classics_arrow = 0x7f090210;

  public static final int srl_classics_center = 0x7f090211;

  public static final int srl_classics_progress = 0x7f090212;

  public static final int srl_classics_title = 0x7f090213;

  public static final int srl_classics_update = 0x7f090214;

  public static final int srl_refresh_layout = 0x7f090215;

  public static final int standard = 0x7f090216;

  public static final int start = 0x7f090217;

  public static final int startHorizontal = 0x7f090218;

  public static final int startVertical = 0x7f090219;

  public static final int state_aspect_ratio = 0x7f09021a;

  public static final int state_rotate = 0x7f09021b;

  public static final int state_scale = 0x7f09021c;

  public static final int staticLayout = 0x7f09021d;

  public static final int staticPostLayout = 0x7f09021e;

  public static final int status_bar_latest_event_content = 0x7f09021f;

  public static final int stop = 0x7f090220;

  public static final int stretch = 0x7f090221;

  public static final int study = 0x7f090222;

  public static final int study_list = 0x7f090223;

  public static final int submenuarrow = 0x7f090224;

  public static final int submit_area = 0x7f090225;

  public static final int surfaceView = 0x7f090226;

  public static final int tabMode = 0x7f090227;

  public static final int tab_bar = 0x7f090228;

  public static final int tag_accessibility_actions = 0x7f090229;

  public static final int tag_accessibility_clickable_spans = 0x7f09022a;

  public static final int tag_accessibility_heading = 0x7f09022b;

  public static final int tag_accessibility_pane_title = 0x7f09022c;

  public static final int tag_on_apply_window_listener = 0x7f09022d;

  public static final int tag_on_receive_content_listener = 0x7f09022e;

  public static final int tag_on_receive_content_mime_types = 0x7f09022f;

  public static final int tag_screen_reader_focusable = 0x7f090230;

  public static final int tag_state_description = 0x7f090231;

  public static final int tag_transition_group = 0x7f090232;

  public static final int tag_unhandled_key_event_manager = 0x7f090233;

  public static final int tag_unhandled_key_listeners = 0x7f090234;

  public static final int tag_window_insets_animation_callback = 0x7f090235;

  public static final int technician = 0x7f090236;

  public static final int technicianApplicationFormFragment = 0x7f090237;

  public static final int technicianFragment = 0x7f090238;

  /**
   * Within the text names, the bare name comes first, then text2 (a digit), then the camel-case
   * names, then text_input_password_toggle. After that come textinput_counter and the other
   * textinput names, because '_' (0x5F) is lower than 'i' (0x69).
   */
  public static final int text = 0x7f090239;

  public static final int text2 = 0x7f09023a;

  public static final int textSpacerNoButtons = 0x7f09023b;

  public static final int textSpacerNoTitle = 0x7f09023c;

  public static final int textStart = 0x7f09023d;

  public static final int textView = 0x7f09023e;

  public static final int text_input_password_toggle = 0x7f09023f;

  public static final int text_view_crop = 0x7f090240;

  public static final int text_view_rotate = 0x7f090241;

  public static final int text_view_scale = 0x7f090242;

  public static final int textinput_counter = 0x7f090243;

  public static final int textinput_error = 0x7f090244;

  public static final int textinput_helper_text = 0x7f090245;

  public static final int textureView = 0x7f090246;

  public static final int time = 0x7f090247;

  public static final int title = 0x7f090248;

  public static final int titleDividerNoCustom = 0x7f090249;

  public static final int titleViewBg = 0x7f09024a;

  public static final int title_template = 0x7f09024b;

  public static final int toggle = 0x7f09024c;

  public static final int tool_bar = 0x7f09024d;

  public static final int toolbar = 0x7f09024e;

  public static final int toolbar_title = 0x7f09024f;

  public static final int top = 0x7f090250;

  public static final int topPanel = 0x7f090251;

  public static final int top_line = 0x7f090252;

  public static final int touch_outside = 0x7f090253;

  public static final int transitionToEnd = 0x7f090254;

  public static final int transitionToStart = 0x7f090255;

  public static final int transition_current_scene = 0x7f090256;

  public static final int transition_layout_save = 0x7f090257;

  public static final int transition_position = 0x7f090258;

  public static final int transition_scene_layoutid_cache = 0x7f090259;

  public static final int transition_transform = 0x7f09025a;

  public static final int triangle = 0x7f09025b;

  /**
   * Both tv names with uppercase after "tv" come before every tv_ name. Within tv_, the
   * uppercase-led suffixes PlayPause, Quit and Stop come before tv_add, because uppercase letters
   * are lower than lowercase ones.
   */
  public static final int tvCamera = 0x7f09025c;

  public static final int tvCheck = 0x7f09025d;

  /**
   * Starts the tv_ run that ends with tv_window_setting at 0x7f0902e8. Its suffixes compare
   * character by character, so a name with a longer common prefix sorts right after its shorter
   * form: tv_age_content, for example, follows tv_age_and_gender.
   */
  public static final int tv_PlayPause = 0x7f09025e;

  public static final int tv_Quit = 0x7f09025f;

  public static final int tv_Stop = 0x7f090260;

  public static final int tv_add = 0x7f090261;

  public static final int tv_address_content = 0x7f090262;

  public static final int tv_address_title = 0x7f090263;

  public static final int tv_age_and_gender = 0x7f090264;

  public static final int tv_age_content = 0x7f090265;

  public static final int tv_age_line = 0x7f090266;

  public static final int tv_age_title = 0x7f090267;

  public static final int tv_agreement = 0x7f090268;

  public static final int tv_angle = 0x7f090269;

  public static final int tv_app_info = 0x7f09026a;

  public static final int tv_application_num_content = 0x7f09026b;

  public static final int tv_application_num_title = 0x7f09026c;

  public static final int tv_arrow = 0x7f09026d;

  public static final int tv_arrow_change_registration_code = 0x7f09026e;

  public static final int tv_arrow_setting = 0x7f09026f;

  public static final int tv_back = 0x7f090270;

  public static final int tv_cache_title = 0x7f090271;

  public static final int tv_cancel = 0x7f090272;

  public static final int tv_caption = 0x7f090273;

  public static final int tv_card_num_content = 0x7f090274;

  public static final int tv_card_num_title = 0x7f090275;

  public static final int tv_change_registration_code_title = 0x7f090276;

  public static final int tv_check_parts_content = 0x7f090277;

  public static final int tv_check_parts_title = 0x7f090278;

  public static final int tv_check_series_num_content = 0x7f090279;

  public static final int tv_check_series_num_title = 0x7f09027a;

  public static final int tv_clear = 0x7f09027b;

  public static final int tv_confirm = 0x7f09027c;

  public static final int tv_consent_title = 0x7f09027d;

  public static final int tv_content = 0x7f09027e;

  public static final int tv_data = 0x7f09027f;

  public static final int tv_date_content = 0x7f090280;

  public static final int tv_date_line = 0x7f090281;

  public static final int tv_department_content = 0x7f090282;

  public static final int tv_department_name = 0x7f090283;

  public static final int tv_department_title = 0x7f090284;

  public static final int tv_description = 0x7f090285;

  public static final int tv_description_content = 0x7f090286;

  public static final int tv_description_title = 0x7f090287;

  public static final int tv_device_type = 0x7f090288;

  public static final int tv_diagnosis_content = 0x7f090289;

  public static final int tv_diagnosis_title = 0x7f09028a;

  public static final int tv_doctor_content = 0x7f09028b;

  public static final int tv_doctor_title = 0x7f09028c;

  public static final int tv_duration = 0x7f09028d;

  public static final int tv_edit = 0x7f09028e;

  public static final int tv_empty = 0x7f09028f;

  public static final int tv_empty_view = 0x7f090290;

  public static final int tv_end_date = 0x7f090291;

  public static final int tv_equipment_type_content = 0x7f090292;

  public static final int tv_equipment_type_title = 0x7f090293;

  public static final int tv_file_length = 0x7f090294;

  public static final int tv_folder_name = 0x7f090295;

  public static final int tv_gender_content = 0x7f090296;

  public static final int tv_gender_title = 0x7f090297;

  public static final int tv_gif = 0x7f090298;

  public static final int tv_help = 0x7f090299;

  public static final int tv_his_content = 0x7f09029a;

  public static final int tv_his_title = 0x7f09029b;

  public static final int tv_horizontal_mirror = 0x7f09029c;

  public static final int tv_image_layout = 0x7f09029d;

  public static final int tv_img_num = 0x7f09029e;

  public static final int tv_information = 0x7f09029f;

  public static final int tv_invert_color = 0x7f0902a0;

  public static final int tv_isGif = 0x7f0902a1;

  public static final int tv_is_emergency_content = 0x7f0902a2;

  public static final int tv_is_emergency_title = 0x7f0902a3;

  public static final int tv_length = 0x7f0902a4;

  public static final int tv_level = 0x7f0902a5;

  public static final int tv_login_id = 0x7f0902a6;

  public static final int tv_long_chart = 0x7f0902a7;

  public static final int tv_menu_title = 0x7f0902a8;

  public static final int tv_message = 0x7f0902a9;

  public static final int tv_method_content = 0x7f0902aa;

  public static final int tv_method_title = 0x7f0902ab;

  public static final int tv_musicStatus = 0x7f0902ac;

  public static final int tv_musicTime = 0x7f0902ad;

  public static final int tv_musicTotal = 0x7f0902ae;

  public static final int tv_name = 0x7f0902af;

  public static final int tv_name_title = 0x7f0902b0;

  public static final int tv_nationality_content = 0x7f0902b1;

  public static final int tv_nationality_title = 0x7f0902b2;

  public static final int tv_no_reg_code = 0x7f0902b3;

  public static final int tv_number_title = 0x7f0902b4;

  public static final int tv_ok = 0x7f0902b5;

  public static final int tv_operator_title = 0x7f0902b6;

  public static final int tv_patient_id_content = 0x7f0902b7;

  public static final int tv_patient_id_title = 0x7f0902b8;

  public static final int tv_patient_name_content = 0x7f0902b9;

  public static final int tv_patient_name_title = 0x7f0902ba;

  public static final int tv_permission_list_label = 0x7f0902bb;

  public static final int tv_permission_name = 0x7f0902bc;

  public static final int tv_phone_num_content = 0x7f0902bd;

  public static final int tv_phone_num_title = 0x7f0902be;

  public static final int tv_precautions_content = 0x7f0902bf;

  public static final int tv_precautions_title = 0x7f0902c0;

  public static final int tv_preview = 0x7f0902c1;

  public static final int tv_rectangle = 0x7f0902c2;

  public static final int tv_related_examination = 0x7f0902c3;

  public static final int tv_replace = 0x7f0902c4;

  public static final int tv_reset = 0x7f0902c5;

  public static final int tv_rightwards_rotate = 0x7f0902c6;

  public static final int tv_role_id_label = 0x7f0902c7;

  public static final int tv_role_name_label = 0x7f0902c8;

  public static final int tv_role_setting_title = 0x7f0902c9;

  public static final int tv_role_title = 0x7f0902ca;

  public static final int tv_room_num_content = 0x7f0902cb;

  public static final int tv_room_num_title = 0x7f0902cc;

  public static final int tv_round = 0x7f0902cd;

  public static final int tv_selected = 0x7f0902ce;

  public static final int tv_sequence_layout = 0x7f0902cf;

  public static final int tv_sequence_manipulation = 0x7f0902d0;

  public static final int tv_sign = 0x7f0902d1;

  public static final int tv_start_date = 0x7f0902d2;

  public static final int tv_status_and_operator = 0x7f0902d3;

  public static final int tv_status_content = 0x7f0902d4;

  public static final int tv_status_title = 0x7f0902d5;

  public static final int tv_study_description = 0x7f0902d6;

  public static final int tv_study_status = 0x7f0902d7;

  public static final int tv_submit = 0x7f0902d8;

  public static final int tv_summary_content = 0x7f0902d9;

  public static final int tv_summary_title = 0x7f0902da;

  public static final int tv_template = 0x7f0902db;

  public static final int tv_temporary_save = 0x7f0902dc;

  public static final int tv_time = 0x7f0902dd;

  public static final int tv_time_date = 0x7f0902de;

  public static final int tv_title = 0x7f0902df;

  public static final int tv_total_number = 0x7f0902e0;

  public static final int tv_type_and_num = 0x7f0902e1;

  public static final int tv_type_content = 0x7f0902e2;

  public static final int tv_type_title = 0x7f0902e3;

  public static final int tv_upload = 0x7f0902e4;

  public static final int tv_username = 0x7f0902e5;

  public static final int tv_vertical_mirror = 0x7f0902e6;

  public static final int tv_width = 0x7f0902e7;

  public static final int tv_window_setting = 0x7f0902e8;

  public static final int ucrop = 0x7f0902e9;

  public static final int ucrop_frame = 0x7f0902ea;

  public static final int ucrop_photobox = 0x7f0902eb;

  public static final int unchecked = 0x7f0902ec;

  public static final int uniform = 0x7f0902ed;

  public static final int unlabeled = 0x7f0902ee;

  public static final int up = 0x7f0902ef;

  public static final int upper = 0x7f0902f0;

  public static final int useLogo = 0x7f0902f1;

  public static final int vertical = 0x7f0902f2;

  public static final int vertical_only = 0x7f0902f3;

  public static final int video = 0x7f0902f4;

  public static final int video_line = 0x7f0902f5;

  public static final int video_play_preview = 0x7f0902f6;

  public static final int video_view = 0x7f0902f7;

  public static final int viewBorder = 0x7f0902f8;

  public static final int view_offset_helper = 0x7f0902f9;

  public static final int view_overlay = 0x7f0902fa;

  public static final int view_transition = 0x7f0902fb;

  public static final int view_tree_lifecycle_owner = 0x7f0902fc;

  public static final int view_tree_saved_state_registry_owner = 0x7f0902fd;

  public static final int view_tree_view_model_store_owner = 0x7f0902fe;

  public static final int visible = 0x7f0902ff;

  public static final int visible_removing_fragment_view_tag = 0x7f090300;

  public static final int west = 0x7f090301;

  public static final int withText = 0x7f090302;

  /**
   * The bare name and its two longer forms sit together because each is a prefix of the next. They
   * take 0x7f090303, 0x7f090304 and 0x7f090305.
   */
  public static final int wrap = 0x7f090303;

  public static final int wrap_content = 0x7f090304;

  public static final int wrap_content_constrained = 0x7f090305;

  public static final int wrapper_controls = 0x7f090306;

  public static final int wrapper_reset_rotate = 0x7f090307;

  public static final int wrapper_rotate_by_angle = 0x7f090308;

  public static final int wrapper_states = 0x7f090309;

  public static final int wv_browser = 0x7f09030a;

  public static final int x_left = 0x7f09030b;

  public static final int x_right = 0x7f09030c;

  public static final int year_list = 0x7f09030d;

  /**
   * The last and highest value, 0x7f09030e, is position 782, so the class holds 783 constants.
   * Every value here is a compile-time constant that Java inlines into each reader. Any change to
   * a value reaches another class only when that class is compiled again against this one.
   */
  public static final int year_month_list_divider = 0x7f09030e;

  /**
   * The private constructor stops code outside this class from creating an instance. The class has
   * no instance fields or methods, so an instance would carry nothing; its constants are only read
   * statically.
   */
  private R$id() {}
}
