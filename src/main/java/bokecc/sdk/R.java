package bokecc.sdk;

public final class R {
  private R() {}

  public static final class anim {
    public static final int cs_anim_dialog_enter = 0x7f010026;
    public static final int cs_anim_dialog_exit = 0x7f010027;
    public static final int cs_bottom_enter = 0x7f010028;
    public static final int cs_bottom_exit = 0x7f010029;

    private anim() {}
  }

  public static final class attr {
    public static final int round_radius = 0x7f040401;
    public static final int shape_mode = 0x7f04042b;
    public static final int stroke_color = 0x7f0404c4;
    public static final int stroke_width = 0x7f0404c6;

    private attr() {}
  }

  public static final class color {
    public static final int aliceblue = 0x7f06001e;
    public static final int antiquewhite = 0x7f060022;
    public static final int aqua = 0x7f060023;
    public static final int aquamarine = 0x7f060024;
    public static final int azure = 0x7f060025;
    public static final int beige = 0x7f06002c;
    public static final int bisque = 0x7f060037;
    public static final int black = 0x7f060038;
    public static final int blanchedalmond = 0x7f06003d;
    public static final int blank = 0x7f06003e;
    public static final int blue = 0x7f06003f;
    public static final int blue_tran = 0x7f060041;
    public static final int blueviolet = 0x7f060042;
    public static final int brown = 0x7f060061;
    public static final int btn_selected = 0x7f060067;
    public static final int btn_stroke = 0x7f060068;
    public static final int burlywood = 0x7f060069;
    public static final int cadetblue = 0x7f06006c;
    public static final int chartreuse = 0x7f060071;
    public static final int chocolate = 0x7f060073;
    public static final int colorAccent = 0x7f060085;
    public static final int colorPrimary = 0x7f060086;
    public static final int colorPrimaryDark = 0x7f060087;
    public static final int colossus_dark = 0x7f0600a3;
    public static final int colossus_text_border_focused = 0x7f0600a4;
    public static final int colossus_text_border_normal = 0x7f0600a5;
    public static final int coral = 0x7f0600a6;
    public static final int cornflowerblue = 0x7f0600a7;
    public static final int cornsilk = 0x7f0600a8;
    public static final int crimson = 0x7f0600ac;
    public static final int cs_menu_split_line = 0x7f0600ad;
    public static final int cs_menu_split_space = 0x7f0600ae;
    public static final int cyan = 0x7f0600b0;
    public static final int darkblue = 0x7f0600c3;
    public static final int darkcyan = 0x7f0600c4;
    public static final int darkgoldenrod = 0x7f0600c5;
    public static final int darkgray = 0x7f0600c6;
    public static final int darkgreen = 0x7f0600c7;
    public static final int darkgrey = 0x7f0600c8;
    public static final int darkkhaki = 0x7f0600c9;
    public static final int darkmagenta = 0x7f0600ca;
    public static final int darkolivegreen = 0x7f0600cb;
    public static final int darkorange = 0x7f0600cc;
    public static final int darkorchid = 0x7f0600cd;
    public static final int darkred = 0x7f0600ce;
    public static final int darksalmon = 0x7f0600cf;
    public static final int darkseagreen = 0x7f0600d0;
    public static final int darkslateblue = 0x7f0600d1;
    public static final int darkslategray = 0x7f0600d2;
    public static final int darkslategrey = 0x7f0600d3;
    public static final int darkturquoise = 0x7f0600d4;
    public static final int darkviolet = 0x7f0600d5;
    public static final int deeppink = 0x7f0600da;
    public static final int deepskyblue = 0x7f0600db;
    public static final int dimgray = 0x7f060109;
    public static final int dimgrey = 0x7f06010a;
    public static final int dodgerblue = 0x7f06010d;
    public static final int firebrick = 0x7f060122;
    public static final int floralwhite = 0x7f060123;
    public static final int forestgreen = 0x7f060126;
    public static final int fuchsia = 0x7f060127;
    public static final int gainsboro = 0x7f060129;
    public static final int ghostwhite = 0x7f06012a;
    public static final int gold = 0x7f06012b;
    public static final int goldenrod = 0x7f06012c;
    public static final int gray = 0x7f06012d;
    public static final int green = 0x7f060130;
    public static final int greenyellow = 0x7f06013c;
    public static final int grey = 0x7f06013d;
    public static final int honeydew = 0x7f060143;
    public static final int hotpink = 0x7f060149;
    public static final int indianred = 0x7f060156;
    public static final int indigo = 0x7f060157;
    public static final int ivory = 0x7f06015a;
    public static final int khaki = 0x7f06015b;
    public static final int lavender = 0x7f06015d;
    public static final int lavenderblush = 0x7f06015e;
    public static final int lawngreen = 0x7f06015f;
    public static final int lemonchiffon = 0x7f060160;
    public static final int lightblue = 0x7f06017b;
    public static final int lightcoral = 0x7f06017c;
    public static final int lightcyan = 0x7f06017d;
    public static final int lightgoldenrodyellow = 0x7f06017e;
    public static final int lightgray = 0x7f06017f;
    public static final int lightgreen = 0x7f060180;
    public static final int lightgrey = 0x7f060181;
    public static final int lightpink = 0x7f060182;
    public static final int lightsalmon = 0x7f060183;
    public static final int lightseagreen = 0x7f060184;
    public static final int lightskyblue = 0x7f060185;
    public static final int lightslategray = 0x7f060186;
    public static final int lightslategrey = 0x7f060187;
    public static final int lightsteelblue = 0x7f060188;
    public static final int lightyellow = 0x7f060189;
    public static final int lime = 0x7f06018b;
    public static final int limegreen = 0x7f06018c;
    public static final int linen = 0x7f06018d;
    public static final int magenta = 0x7f06018e;
    public static final int maroon = 0x7f060191;
    public static final int mediumaquamarine = 0x7f0601b6;
    public static final int mediumblue = 0x7f0601b7;
    public static final int mediumorchid = 0x7f0601b8;
    public static final int mediumpurple = 0x7f0601b9;
    public static final int mediumseagreen = 0x7f0601ba;
    public static final int mediumslateblue = 0x7f0601bb;
    public static final int mediumspringgreen = 0x7f0601bc;
    public static final int mediumturquoise = 0x7f0601bd;
    public static final int mediumvioletred = 0x7f0601be;
    public static final int midnightblue = 0x7f0601bf;
    public static final int mintcream = 0x7f0601c1;
    public static final int mistyrose = 0x7f0601c2;
    public static final int moccasin = 0x7f0601c3;
    public static final int navajowhite = 0x7f0601f9;
    public static final int navy = 0x7f0601fa;
    public static final int oldlace = 0x7f060201;
    public static final int olive = 0x7f060202;
    public static final int olivedrab = 0x7f060203;
    public static final int orange = 0x7f060206;
    public static final int orangered = 0x7f060214;
    public static final int orchid = 0x7f060215;
    public static final int palegoldenrod = 0x7f060216;
    public static final int palegreen = 0x7f060217;
    public static final int paleturquoise = 0x7f060218;
    public static final int palevioletred = 0x7f060219;
    public static final int papayawhip = 0x7f06021a;
    public static final int peachpuff = 0x7f06021b;
    public static final int peru = 0x7f06021c;
    public static final int pink = 0x7f060243;
    public static final int plum = 0x7f060244;
    public static final int powderblue = 0x7f060247;
    public static final int purple = 0x7f060251;
    public static final int red = 0x7f060257;
    public static final int rosybrown = 0x7f060268;
    public static final int royalblue = 0x7f060269;
    public static final int saddlebrown = 0x7f06026a;
    public static final int salmon = 0x7f06026b;
    public static final int sandybrown = 0x7f06026c;
    public static final int seagreen = 0x7f06026d;
    public static final int seashell = 0x7f06026e;
    public static final int sienna = 0x7f06027a;
    public static final int silver = 0x7f06027b;
    public static final int skyblue = 0x7f06027c;
    public static final int slateblue = 0x7f06027d;
    public static final int slategray = 0x7f06027e;
    public static final int slategrey = 0x7f06027f;
    public static final int snow = 0x7f060281;
    public static final int springgreen = 0x7f060284;
    public static final int steelblue = 0x7f060285;
    public static final int tan = 0x7f060290;
    public static final int teal = 0x7f060291;
    public static final int thistle = 0x7f0602af;
    public static final int tomato = 0x7f0602b1;
    public static final int trans = 0x7f0602b6;
    public static final int turquoise = 0x7f0602cd;
    public static final int violet = 0x7f0602f1;
    public static final int wheat = 0x7f0602f5;
    public static final int white = 0x7f0602f6;
    public static final int whitesmoke = 0x7f0602f8;
    public static final int yellow = 0x7f0602fa;

    private color() {}
  }

  public static final class drawable {
    public static final int cs_anim_dialog_progress_gray = 0x7f08019f;
    public static final int cs_bg_bottom_menu = 0x7f0801a0;
    public static final int cs_selector_btn_bg = 0x7f0801a1;
    public static final int cs_selector_btn_close = 0x7f0801a2;
    public static final int cs_selector_btn_left_bg = 0x7f0801a3;
    public static final int cs_selector_btn_right_bg = 0x7f0801a4;
    public static final int cs_shape_btn = 0x7f0801a5;
    public static final int cs_shape_btn_h = 0x7f0801a6;
    public static final int cs_shape_btn_left = 0x7f0801a7;
    public static final int cs_shape_btn_left_h = 0x7f0801a8;
    public static final int cs_shape_btn_right = 0x7f0801a9;
    public static final int cs_shape_btn_right_h = 0x7f0801aa;
    public static final int cs_shape_dialog_progress_bg = 0x7f0801ab;
    public static final int cs_shape_dialog_textview_bg = 0x7f0801ac;
    public static final int cs_shape_toast_bg = 0x7f0801ad;
    public static final int loading_bg = 0x7f080319;

    private drawable() {}
  }

  public static final class id {
    public static final int box_cancel = 0x7f0a00af;
    public static final int circle = 0x7f0a0101;
    public static final int dialog_progress_layout_ib_close = 0x7f0a026b;
    public static final int dialog_progress_layout_pb_message = 0x7f0a026c;
    public static final int dialog_progress_layout_tv_message = 0x7f0a026d;
    public static final int dialog_tv_content = 0x7f0a0270;
    public static final int dialog_tv_layout_btn = 0x7f0a0271;
    public static final int dialog_tv_layout_btn_left = 0x7f0a0272;
    public static final int dialog_tv_layout_btn_ll = 0x7f0a0273;
    public static final int dialog_tv_layout_btn_ll_double = 0x7f0a0274;
    public static final int dialog_tv_layout_btn_right = 0x7f0a0275;
    public static final int dialog_tv_title = 0x7f0a0276;
    public static final int listview = 0x7f0a0483;
    public static final int progressBar = 0x7f0a05ce;
    public static final int round_rect = 0x7f0a06ae;
    public static final int text = 0x7f0a0766;
    public static final int tv_cancel = 0x7f0a07c9;

    private id() {}
  }

  public static final class layout {
    public static final int cs_dialog_bottom_menu_item = 0x7f0d0091;
    public static final int cs_dialog_bottom_menu_layout = 0x7f0d0092;
    public static final int cs_dialog_progress_layout = 0x7f0d0093;
    public static final int cs_dialog_textview_layout = 0x7f0d0094;
    public static final int progress_layout = 0x7f0d01df;

    private layout() {}
  }

  public static final class mipmap {
    public static final int cs_icon_guanbi_shen = 0x7f0f0017;
    public static final int cs_icon_guanbi_white = 0x7f0f0018;
    public static final int cs_progress_dialog_gray_1 = 0x7f0f0019;
    public static final int cs_progress_dialog_gray_10 = 0x7f0f001a;
    public static final int cs_progress_dialog_gray_11 = 0x7f0f001b;
    public static final int cs_progress_dialog_gray_12 = 0x7f0f001c;
    public static final int cs_progress_dialog_gray_2 = 0x7f0f001d;
    public static final int cs_progress_dialog_gray_3 = 0x7f0f001e;
    public static final int cs_progress_dialog_gray_4 = 0x7f0f001f;
    public static final int cs_progress_dialog_gray_5 = 0x7f0f0020;
    public static final int cs_progress_dialog_gray_6 = 0x7f0f0021;
    public static final int cs_progress_dialog_gray_7 = 0x7f0f0022;
    public static final int cs_progress_dialog_gray_8 = 0x7f0f0023;
    public static final int cs_progress_dialog_gray_9 = 0x7f0f0024;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f120060;
    public static final int back = 0x7f120064;
    public static final int cancel = 0x7f120099;
    public static final int certain = 0x7f12009e;
    public static final int connect_message = 0x7f120146;
    public static final int error_network = 0x7f12016e;
    public static final int error_no_network = 0x7f12016f;
    public static final int error_parser = 0x7f120170;
    public static final int error_read_sdcard = 0x7f120171;
    public static final int error_sdcard_full = 0x7f120172;
    public static final int error_sdcard_other = 0x7f120173;
    public static final int error_timeout = 0x7f120174;
    public static final int error_unknowhost = 0x7f120175;
    public static final int error_unknown = 0x7f120176;
    public static final int error_unknownetwork = 0x7f120177;
    public static final int error_write_sdcard = 0x7f120178;
    public static final int ijkplayer_dummy = 0x7f1201fa;
    public static final int load_tip = 0x7f120227;
    public static final int no = 0x7f12029b;
    public static final int request_tip = 0x7f12032b;
    public static final int retry = 0x7f120355;
    public static final int update_fail = 0x7f1204e7;
    public static final int yes = 0x7f120527;

    private string() {}
  }

  public static final class style {
    public static final int PopuAnimationDown = 0x7f130159;
    public static final int ProgressDialog = 0x7f13017a;
    public static final int cs_bottomMenuAnimStyle = 0x7f130351;
    public static final int cs_bottom_menu = 0x7f130352;
    public static final int dialogProgressGrayStyle = 0x7f130354;
    public static final int dialog_bg_blank = 0x7f130357;
    public static final int dialog_default_style = 0x7f130358;

    private style() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a ShapedImageView.
     * @see #ShapedImageView_round_radius
     * @see #ShapedImageView_shape_mode
     * @see #ShapedImageView_stroke_color
     * @see #ShapedImageView_stroke_width
     */
    public static final int[] ShapedImageView = {
      0x7f040401, 0x7f04042b, 0x7f0404c4, 0x7f0404c6
    };
    /**
     * <p>This symbol is the offset where the {@link bokecc.sdk.R.attr#round_radius}
     * attribute's value can be found in the {@link #ShapedImageView} array.
     * 
     * @attr name bokecc.sdk:round_radius
     */
    public static final int ShapedImageView_round_radius = 0;
    /**
     * <p>This symbol is the offset where the {@link bokecc.sdk.R.attr#shape_mode}
     * attribute's value can be found in the {@link #ShapedImageView} array.
     * 
     * @attr name bokecc.sdk:shape_mode
     */
    public static final int ShapedImageView_shape_mode = 1;
    /**
     * <p>This symbol is the offset where the {@link bokecc.sdk.R.attr#stroke_color}
     * attribute's value can be found in the {@link #ShapedImageView} array.
     * 
     * @attr name bokecc.sdk:stroke_color
     */
    public static final int ShapedImageView_stroke_color = 2;
    /**
     * <p>This symbol is the offset where the {@link bokecc.sdk.R.attr#stroke_width}
     * attribute's value can be found in the {@link #ShapedImageView} array.
     * 
     * @attr name bokecc.sdk:stroke_width
     */
    public static final int ShapedImageView_stroke_width = 3;

    private styleable() {}
  }
}
