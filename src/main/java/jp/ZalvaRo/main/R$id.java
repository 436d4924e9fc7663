/*
 * Holds one public static final int per name, so other code can refer to a fixed number by its
 * field name. The class has no methods, no state and no links between constants. Every initializer
 * is a hex literal, so each field is a compile-time constant, and code compiled against it stores
 * the number itself rather than a reference to this class. Every value shares the upper half
 * 0x7f0a, and the lower halves run from 0x0000 to 0x0112. The names are sorted by character code,
 * but the values are not in that order.
 */
package jp.ZalvaRo.main;

/**
 * Declared final, and its only members are static constants, so callers read them through the
 * class name and never need an instance.
 */
public final class R$id {
    /**
     * AmbientLightLayout holds 0x7f0a009a and AmbientLightTitle holds 0x7f0a009c, but the value
     * between them, 0x7f0a009b, belongs to navigation_root. Members of one group need not hold
     * consecutive values, so never compute one id from another by adding an offset; read each
     * constant by its own name.
     */
    public static final int AmbientLightLayout = 0x7f0a009a;
    public static final int AmbientLightTitle = 0x7f0a009c;
    public static final int AnimeationRoot = 0x7f0a0059;
    public static final int AxisCheckBox = 0x7f0a00b6;
    public static final int AxisLayout = 0x7f0a00b4;
    public static final int AxisTitle = 0x7f0a00b5;
    public static final int BackgroundLayout = 0x7f0a00c7;
    public static final int BackgroundTitle = 0x7f0a00c8;
    /**
     * The camera controls take a tight run: CameraMenuRootLayout 0x58, then ZoomDownButton 0x5a,
     * ZoomSeekBar 0x5b and ZoomUpButton 0x5c. AnimeationRoot fills 0x59 between them, and
     * camera_root 0x56 and cameraView 0x57, listed far below, sit just before this run.
     */
    public static final int CameraMenuRootLayout = 0x7f0a0058;
    public static final int CameraZoomDownButton = 0x7f0a005a;
    public static final int CameraZoomSeekBar = 0x7f0a005b;
    public static final int CameraZoomUpButton = 0x7f0a005c;
    public static final int ColorPickerLayout = 0x7f0a005f;
    public static final int ColorPickerRootLayout = 0x7f0a005d;
    public static final int ColorPickerValueMinus = 0x7f0a005e;
    public static final int ColorPickerValuePlus = 0x7f0a0060;
    public static final int DiffuseLightLayout = 0x7f0a009d;
    public static final int DiffuseLightTitle = 0x7f0a009e;
    public static final int DonateName = 0x7f0a0075;
    public static final int DonatePrice = 0x7f0a0076;
    public static final int EdgeStrokeLayout = 0x7f0a00c3;
    public static final int EdgeStrokeTitle = 0x7f0a00c4;
    public static final int GLView = 0x7f0a0067;
    public static final int LightDirectionLayout = 0x7f0a00a1;
    public static final int LisenceName = 0x7f0a0074;
    /**
     * Each mesh option is a Layout, Title, CheckBox triple in consecutive values, but in a
     * different order from the listing. MeshZX holds 0xb7 to 0xb9, MeshXY holds 0xba to 0xbc and
     * MeshYZ holds 0xbd to 0xbf. Axis at 0xb4 to 0xb6 and Skeleton at 0xc0 to 0xc2 follow the same
     * triple pattern.
     */
    public static final int MeshXYCheckBox = 0x7f0a00bc;
    public static final int MeshXYLayout = 0x7f0a00ba;
    public static final int MeshXYTitle = 0x7f0a00bb;
    public static final int MeshYZCheckBox = 0x7f0a00bf;
    public static final int MeshYZLayout = 0x7f0a00bd;
    public static final int MeshYZTitle = 0x7f0a00be;
    public static final int MeshZXCheckBox = 0x7f0a00b9;
    public static final int MeshZXLayout = 0x7f0a00b7;
    public static final int MeshZXTitle = 0x7f0a00b8;
    public static final int ModelName = 0x7f0a0083;
    public static final int ObjectScaleImportButton = 0x7f0a00e7;
    public static final int ObjectScaleSeekBar = 0x7f0a00e4;
    /**
     * The precision titles and the precision_* names alternate in value: PhysicsPrecisionNoneTitle
     * 0xaa, precision_none 0xab, then 30fpsTitle 0xac and precision_30fps 0xad, up to 120fpsTitle
     * 0xb2 and precision_120fps 0xb3. Digits sort by character, so 120 is listed before 30 even
     * though its values are the highest of the set.
     */
    public static final int PhysicsPrecision120fpsTitle = 0x7f0a00b2;
    public static final int PhysicsPrecision30fpsTitle = 0x7f0a00ac;
    public static final int PhysicsPrecision60fpsTitle = 0x7f0a00ae;
    public static final int PhysicsPrecision90fpsTitle = 0x7f0a00b0;
    public static final int PhysicsPrecisionLayout = 0x7f0a00a4;
    public static final int PhysicsPrecisionNoneTitle = 0x7f0a00aa;
    public static final int PhysicsPrecisionTitle = 0x7f0a00a5;
    public static final int PhysicsVisibleCheckBox = 0x7f0a00a8;
    public static final int PhysicsVisibleLayout = 0x7f0a00a6;
    public static final int PhysicsVisibleTitle = 0x7f0a00a7;
    public static final int PlayButton = 0x7f0a00e9;
    public static final int PlayMotionLayout = 0x7f0a0068;
    public static final int PlayMotionSeekBar = 0x7f0a00e8;
    /**
     * RGBAEditLayout holds 0xed. It is followed by R, G and B, each taking Layout, Title and
     * SeekBar in turn: R from 0xee to 0xf0, G from 0xf1 to 0xf3 and B from 0xf4 to 0xf6. For
     * example, RGBAEditGSeekBar is 0xf3 − 0xed = 6 above RGBAEditLayout. The name order lists B
     * first, which is the reverse of the value order.
     */
    public static final int RGBAEditBLayout = 0x7f0a00f4;
    public static final int RGBAEditBSeekBar = 0x7f0a00f6;
    public static final int RGBAEditBTitle = 0x7f0a00f5;
    public static final int RGBAEditGLayout = 0x7f0a00f1;
    public static final int RGBAEditGSeekBar = 0x7f0a00f3;
    public static final int RGBAEditGTitle = 0x7f0a00f2;
    public static final int RGBAEditLayout = 0x7f0a00ed;
    public static final int RGBAEditRLayout = 0x7f0a00ee;
    public static final int RGBAEditRSeekBar = 0x7f0a00f0;
    public static final int RGBAEditRTitle = 0x7f0a00ef;
    public static final int RepeatButton = 0x7f0a00ea;
    public static final int ScalarEditValueLayout = 0x7f0a00f7;
    public static final int ScalarEditValueSeekBar = 0x7f0a00f9;
    public static final int ScalarEditValueTitle = 0x7f0a00f8;
    public static final int SkeletonCheckBox = 0x7f0a00c2;
    public static final int SkeletonLayout = 0x7f0a00c0;
    public static final int SkeletonTitle = 0x7f0a00c1;
    public static final int SpecularLightLayout = 0x7f0a009f;
    public static final int SpecularLightTitle = 0x7f0a00a0;
    public static final int ToonIntensityLayout = 0x7f0a00c5;
    public static final int ToonIntensityTitle = 0x7f0a00c6;
    /**
     * VectorEditLayout is 0x104, and X, Y and Z then each take Layout, Title and SeekBar. X runs
     * from 0x105 to 0x107, Y from 0x108 to 0x10a and Z from 0x10b to 0x10d. Title comes before
     * SeekBar in value, even though SeekBar sorts first by name.
     */
    public static final int VectorEditLayout = 0x7f0a0104;
    public static final int VectorEditXLayout = 0x7f0a0105;
    public static final int VectorEditXSeekBar = 0x7f0a0107;
    public static final int VectorEditXTitle = 0x7f0a0106;
    public static final int VectorEditYLayout = 0x7f0a0108;
    public static final int VectorEditYSeekBar = 0x7f0a010a;
    public static final int VectorEditYTitle = 0x7f0a0109;
    public static final int VectorEditZLayout = 0x7f0a010b;
    public static final int VectorEditZSeekBar = 0x7f0a010d;
    public static final int VectorEditZTitle = 0x7f0a010c;
    public static final int VersionName = 0x7f0a006d;
    public static final int VersionValue = 0x7f0a006e;
    /**
     * Lowercase names start here because every uppercase initial has a lower character code than
     * any lowercase one. That is why action0 follows VersionValue, and a new name keeps this
     * sorting only if it is placed by the same rule.
     */
    public static final int action0 = 0x7f0a00cc;
    public static final int action_bar = 0x7f0a0047;
    /**
     * action_bar_activity_content holds 0x7f0a0000, the lowest value in the class. The values from
     * 0x0000 up to select_dialog_listview at 0x0055 carry names such as action_bar and
     * search_src_text, while camera_root opens the values from 0x0056.
     */
    public static final int action_bar_activity_content = 0x7f0a0000;
    public static final int action_bar_container = 0x7f0a0046;
    public static final int action_bar_root = 0x7f0a0042;
    public static final int action_bar_spinner = 0x7f0a0001;
    public static final int action_bar_subtitle = 0x7f0a0025;
    public static final int action_bar_title = 0x7f0a0024;
    public static final int action_container = 0x7f0a00c9;
    public static final int action_context_bar = 0x7f0a0048;
    public static final int action_divider = 0x7f0a00d0;
    public static final int action_image = 0x7f0a00ca;
    public static final int action_menu_divider = 0x7f0a0002;
    public static final int action_menu_presenter = 0x7f0a0003;
    public static final int action_mode_bar = 0x7f0a0044;
    public static final int action_mode_bar_stub = 0x7f0a0043;
    public static final int action_mode_close_button = 0x7f0a0026;
    public static final int action_text = 0x7f0a00cb;
    public static final int actions = 0x7f0a00d9;
    public static final int activity_chooser_view_content = 0x7f0a0027;
    public static final int add = 0x7f0a0013;
    public static final int alertTitle = 0x7f0a003b;
    /**
     * always 0x1d, collapseActionView 0x1e, ifRoom 0x1f, never 0x20 and withText 0x21 form one
     * consecutive run. Because these fields are constant variables, they can serve as switch case
     * labels, and two labels with the same value will not compile, so a switch over them relies on
     * their values staying distinct.
     */
    public static final int always = 0x7f0a001d;
    public static final int beginning = 0x7f0a001a;
    public static final int bottom = 0x7f0a0022;
    public static final int buttonPanel = 0x7f0a002e;
    public static final int cameraView = 0x7f0a0057;
    public static final int camera_item = 0x7f0a010f;
    public static final int camera_root = 0x7f0a0056;
    public static final int cancel_action = 0x7f0a00cd;
    public static final int checkbox = 0x7f0a003e;
    public static final int chronometer = 0x7f0a00d5;
    public static final int collapseActionView = 0x7f0a001e;
    public static final int contentPanel = 0x7f0a0031;
    public static final int content_frame = 0x7f0a0066;
    public static final int custom = 0x7f0a0038;
    public static final int customPanel = 0x7f0a0037;
    public static final int decor_content_parent = 0x7f0a0045;
    public static final int default_activity_button = 0x7f0a002a;
    /**
     * The root names take one run: detail_root 0x87, motion_root 0x88, morph_root 0x89, pose_root
     * 0x8a, object_root 0x8b and material_root 0x8c. materialName through poseName then fill 0x8d
     * to 0x92, while motionName sits earlier, at 0x82.
     */
    public static final int detail_root = 0x7f0a0087;
    public static final int disableHome = 0x7f0a000c;
    public static final int drawer_layout = 0x7f0a0065;
    public static final int edit_query = 0x7f0a0049;
    public static final int end = 0x7f0a001b;
    public static final int end_padder = 0x7f0a00df;
    /**
     * exit_item holds 0x7f0a0112, the highest value here. It closes the run that starts at
     * share_item 0x10e and continues through camera_item, fullscreen_item and search_item. A value
     * added to the class must not repeat one already used, and 0x113 is above every current value.
     */
    public static final int exit_item = 0x7f0a0112;
    public static final int expand_activities_button = 0x7f0a0028;
    public static final int expanded_menu = 0x7f0a003d;
    public static final int file_image = 0x7f0a0063;
    public static final int file_text = 0x7f0a0064;
    public static final int fullscreen_item = 0x7f0a0110;
    public static final int home = 0x7f0a0004;
    public static final int homeAsUp = 0x7f0a000d;
    public static final int icon = 0x7f0a002c;
    public static final int icon_group = 0x7f0a00da;
    public static final int ifRoom = 0x7f0a001f;
    public static final int image = 0x7f0a0029;
    public static final int info = 0x7f0a00d6;
    /**
     * The search names span the byte boundary: search_title 0xfa, input_desc 0xfb,
     * search_inputtext 0xfc, search_subdir 0xfd, search_subdir_title 0xfe, search_subdir_check
     * 0xff, then sep3 0x100, search_ok 0x101 and search_cancel 0x102. The lower half is therefore
     * not limited to eight bits.
     */
    public static final int input_desc = 0x7f0a00fb;
    public static final int layout_root = 0x7f0a00e0;
    public static final int left_drawer = 0x7f0a006b;
    public static final int licenseView = 0x7f0a006a;
    public static final int licenseWebView = 0x7f0a0062;
    public static final int lightDirectionTitle = 0x7f0a00a2;
    public static final int line1 = 0x7f0a00db;
    public static final int line3 = 0x7f0a00dd;
    public static final int listMode = 0x7f0a0009;
    public static final int listView = 0x7f0a00ec;
    public static final int list_item = 0x7f0a002b;
    public static final int locateInitialButton = 0x7f0a0079;
    public static final int materialName = 0x7f0a008d;
    public static final int materialVisibleIcon = 0x7f0a008e;
    public static final int material_root = 0x7f0a008c;
    public static final int media_actions = 0x7f0a00cf;
    public static final int middle = 0x7f0a001c;
    public static final int morphName = 0x7f0a008f;
    public static final int morph_root = 0x7f0a0089;
    public static final int motionName = 0x7f0a0082;
    public static final int motion_root = 0x7f0a0088;
    public static final int multiply = 0x7f0a0014;
    /**
     * The about and donate names are consecutive: navigation_about_version_layout 0x6c,
     * VersionName 0x6d, VersionValue 0x6e and navigation_about_lisence_layout 0x6f, then
     * navigation_about_lisence_name 0x73, LisenceName 0x74, DonateName 0x75 and DonatePrice 0x76.
     */
    public static final int navigation_about_lisence_layout = 0x7f0a006f;
    public static final int navigation_about_lisence_name = 0x7f0a0073;
    public static final int navigation_about_version_layout = 0x7f0a006c;
    public static final int navigation_contents = 0x7f0a0072;
    public static final int navigation_discard = 0x7f0a0081;
    public static final int navigation_image = 0x7f0a007b;
    /**
     * R$layout also has a navigation_root, but with the value 0x7f030026 instead of this
     * 0x7f0a009b. The two constants share only a name, so code must read the one from the class
     * that matches the kind of value expected. The upper halves 0x7f0a and 0x7f03 tell them apart
     * when printed.
     */
    public static final int navigation_root = 0x7f0a009b;
    public static final int navigation_scene_camera = 0x7f0a007f;
    public static final int navigation_scene_model = 0x7f0a007c;
    public static final int navigation_scene_motion = 0x7f0a007d;
    public static final int navigation_scene_pose = 0x7f0a007e;
    public static final int navigation_scene_sound = 0x7f0a0080;
    public static final int navigation_settings_light_holder = 0x7f0a0099;
    public static final int navigation_settings_light_rootLayout = 0x7f0a0097;
    public static final int navigation_settings_physics_precision_holder = 0x7f0a00a9;
    public static final int navigation_settings_physics_rootLayout = 0x7f0a0098;
    public static final int navigation_settings_scene_model_info_desc_rootLayout = 0x7f0a0084;
    public static final int navigation_settings_scene_model_info_rootLayout = 0x7f0a0086;
    public static final int navigation_settings_view_contentsLayout = 0x7f0a0096;
    public static final int navigation_settings_view_holder = 0x7f0a00a3;
    public static final int navigation_settings_view_rootLayout = 0x7f0a0095;
    public static final int navigation_text = 0x7f0a0085;
    public static final int navigation_title = 0x7f0a0070;
    public static final int navigation_updown = 0x7f0a0071;
    public static final int never = 0x7f0a0020;
    public static final int none = 0x7f0a000e;
    public static final int normal = 0x7f0a000a;
    public static final int notification_background = 0x7f0a00d8;
    public static final int notification_main_column = 0x7f0a00d2;
    public static final int notification_main_column_container = 0x7f0a00d1;
    public static final int objectName = 0x7f0a0090;
    public static final int objectVisibleIcon = 0x7f0a0091;
    public static final int object_root = 0x7f0a008b;
    /**
     * The object scale names run in one block: layout_root 0xe0, object_scale_title 0xe1, sep1
     * 0xe2, object_scale_desc 0xe3, ObjectScaleSeekBar 0xe4, sep2 0xe5, search_fix 0xe6 and
     * ObjectScaleImportButton 0xe7. PlayMotionSeekBar, PlayButton and RepeatButton follow at 0xe8
     * to 0xea.
     */
    public static final int object_scale_desc = 0x7f0a00e3;
    public static final int object_scale_title = 0x7f0a00e1;
    public static final int parentPanel = 0x7f0a0030;
    public static final int path = 0x7f0a00eb;
    public static final int pocketFinderView = 0x7f0a0069;
    public static final int poseName = 0x7f0a0092;
    public static final int pose_root = 0x7f0a008a;
    public static final int precision_120fps = 0x7f0a00b3;
    public static final int precision_30fps = 0x7f0a00ad;
    public static final int precision_60fps = 0x7f0a00af;
    public static final int precision_90fps = 0x7f0a00b1;
    public static final int precision_none = 0x7f0a00ab;
    public static final int progress_circular = 0x7f0a0005;
    public static final int progress_horizontal = 0x7f0a0006;
    public static final int radio = 0x7f0a0040;
    public static final int right_icon = 0x7f0a00d7;
    public static final int right_side = 0x7f0a00d3;
    public static final int root = 0x7f0a0061;
    public static final int rotateInitialButton = 0x7f0a007a;
    public static final int screen = 0x7f0a0015;
    public static final int scrollIndicatorDown = 0x7f0a0036;
    public static final int scrollIndicatorUp = 0x7f0a0032;
    public static final int scrollView = 0x7f0a0033;
    public static final int search_badge = 0x7f0a004b;
    public static final int search_bar = 0x7f0a004a;
    public static final int search_button = 0x7f0a004c;
    public static final int search_cancel = 0x7f0a0102;
    public static final int search_close_btn = 0x7f0a0051;
    public static final int search_edit_frame = 0x7f0a004d;
    public static final int search_fix = 0x7f0a00e6;
    public static final int search_go_btn = 0x7f0a0053;
    public static final int search_inputtext = 0x7f0a00fc;
    public static final int search_item = 0x7f0a0111;
    public static final int search_mag_icon = 0x7f0a004e;
    public static final int search_ok = 0x7f0a0101;
    public static final int search_plate = 0x7f0a004f;
    public static final int search_src_text = 0x7f0a0050;
    public static final int search_subdir = 0x7f0a00fd;
    public static final int search_subdir_check = 0x7f0a00ff;
    public static final int search_subdir_title = 0x7f0a00fe;
    public static final int search_title = 0x7f0a00fa;
    public static final int search_voice_btn = 0x7f0a0054;
    public static final int select_dialog_listview = 0x7f0a0055;
    public static final int selectedCheckBox = 0x7f0a0093;
    public static final int selectedRadioButton = 0x7f0a0077;
    public static final int sep1 = 0x7f0a00e2;
    public static final int sep2 = 0x7f0a00e5;
    public static final int sep3 = 0x7f0a0100;
    public static final int share_item = 0x7f0a010e;
    public static final int shortcut = 0x7f0a003f;
    public static final int showCustom = 0x7f0a000f;
    public static final int showHome = 0x7f0a0010;
    public static final int showTitle = 0x7f0a0011;
    public static final int soundName = 0x7f0a0094;
    public static final int spacer = 0x7f0a002f;
    public static final int split_action_bar = 0x7f0a0007;
    public static final int src_atop = 0x7f0a0016;
    public static final int src_in = 0x7f0a0017;
    public static final int src_over = 0x7f0a0018;
    public static final int status_bar_latest_event_content = 0x7f0a00ce;
    public static final int submenuarrow = 0x7f0a0041;
    public static final int submit_area = 0x7f0a0052;
    public static final int tabMode = 0x7f0a000b;
    public static final int targetName = 0x7f0a0078;
    public static final int text = 0x7f0a00de;
    public static final int text2 = 0x7f0a00dc;
    public static final int textSpacerNoButtons = 0x7f0a0035;
    public static final int textSpacerNoTitle = 0x7f0a0034;
    public static final int time = 0x7f0a00d4;
    public static final int title = 0x7f0a002d;
    public static final int titleDividerNoCustom = 0x7f0a003c;
    public static final int title_template = 0x7f0a003a;
    public static final int toolbar = 0x7f0a0103;
    public static final int top = 0x7f0a0023;
    public static final int topPanel = 0x7f0a0039;
    public static final int up = 0x7f0a0008;
    public static final int useLogo = 0x7f0a0012;
    public static final int withText = 0x7f0a0021;
    public static final int wrap_content = 0x7f0a0019;
}
