/*
 * Collects integer resource identifiers into nested holder classes, one per kind: attributes,
 * styleables, colors, drawables, dimensions, view ids, a layout and an integer. Each field is a
 * public static final int set from a literal, so Java copies the value into every class that reads
 * it when that class is compiled. Changing a number here therefore affects only callers that are
 * compiled again afterwards. No class here has an instance, since every constructor is private,
 * and nothing in this file reads or checks the values.
 */
package quicklogin;

public final class ResourceIds {
  /**
   * The private constructor keeps the outer class and, by the same pattern, each nested holder
   * usable only through static fields.
   */
  private ResourceIds() {
  }

  /**
   * Three attribute ids with consecutive values; attr1 holds the smallest and each later name is
   * one higher.
   */
  public static final class Attrs {
    public static final int attr1 = 2130771974;
    public static final int attr2 = 2130771975;
    public static final int attr3 = 2130771976;

    private Attrs() {
    }
  }

  /**
   * Twenty-six consecutive values, with styleable1 lowest and styleable26 highest, each one
   * greater than the name before it.
   */
  public static final class Styleables {
    public static final int styleable1 = 2130968577;
    public static final int styleable2 = 2130968578;
    public static final int styleable3 = 2130968579;
    public static final int styleable4 = 2130968580;
    public static final int styleable5 = 2130968581;
    public static final int styleable6 = 2130968582;
    public static final int styleable7 = 2130968583;
    public static final int styleable8 = 2130968584;
    public static final int styleable9 = 2130968585;
    public static final int styleable10 = 2130968586;
    public static final int styleable11 = 2130968587;
    public static final int styleable12 = 2130968588;
    public static final int styleable13 = 2130968589;
    public static final int styleable14 = 2130968590;
    public static final int styleable15 = 2130968591;
    public static final int styleable16 = 2130968592;
    public static final int styleable17 = 2130968593;
    public static final int styleable18 = 2130968594;
    public static final int styleable19 = 2130968595;
    public static final int styleable20 = 2130968596;
    public static final int styleable21 = 2130968597;
    public static final int styleable22 = 2130968598;
    public static final int styleable23 = 2130968599;
    public static final int styleable24 = 2130968600;
    public static final int styleable25 = 2130968601;
    public static final int styleable26 = 2130968602;

    private Styleables() {
    }
  }

  /**
   * Values rise with the name number but are not all consecutive. From color1 to color2 one value
   * is skipped, and from color2 to color3 three are skipped. From color3 through color25 the
   * values run consecutively.
   */
  public static final class Colors {
    public static final int color1 = 2131034182;
    public static final int color2 = 2131034184;
    public static final int color3 = 2131034188;
    public static final int color4 = 2131034189;
    public static final int color5 = 2131034190;
    public static final int color6 = 2131034191;
    public static final int color7 = 2131034192;
    public static final int color8 = 2131034193;
    public static final int color9 = 2131034194;
    public static final int color10 = 2131034195;
    public static final int color11 = 2131034196;
    public static final int color12 = 2131034197;
    public static final int color13 = 2131034198;
    public static final int color14 = 2131034199;
    public static final int color15 = 2131034200;
    public static final int color16 = 2131034201;
    public static final int color17 = 2131034202;
    public static final int color18 = 2131034203;
    public static final int color19 = 2131034204;
    public static final int color20 = 2131034205;
    public static final int color21 = 2131034206;
    public static final int color22 = 2131034207;
    public static final int color23 = 2131034208;
    public static final int color24 = 2131034209;
    public static final int color25 = 2131034210;

    private Colors() {
    }
  }

  /**
   * Seventeen consecutive values in name order, even though drawable2 is declared before
   * drawable1; declaration order has no effect on the values.
   */
  public static final class Drawables {
    public static final int drawable2 = 2131099832;
    public static final int drawable1 = 2131099831;
    public static final int drawable3 = 2131099833;
    public static final int drawable4 = 2131099834;
    public static final int drawable5 = 2131099835;
    public static final int drawable6 = 2131099836;
    public static final int drawable7 = 2131099837;
    public static final int drawable8 = 2131099838;
    public static final int drawable9 = 2131099839;
    public static final int drawable10 = 2131099840;
    public static final int drawable11 = 2131099841;
    public static final int drawable12 = 2131099842;
    public static final int drawable13 = 2131099843;
    public static final int drawable14 = 2131099844;
    public static final int drawable15 = 2131099845;
    public static final int drawable16 = 2131099846;
    public static final int drawable17 = 2131099847;

    private Drawables() {
    }
  }

  /**
   * Seven consecutive values with dimen1 lowest; as in Drawables, the listing order differs from
   * the numeric order.
   */
  public static final class Dimens {
    public static final int dimen3 = 2131165229;
    public static final int dimen1 = 2131165227;
    public static final int dimen2 = 2131165228;
    public static final int dimen4 = 2131165230;
    public static final int dimen5 = 2131165231;
    public static final int dimen6 = 2131165232;
    public static final int dimen7 = 2131165233;

    private Dimens() {
    }
  }

  /**
   * Declaration order, name number and numeric value all differ here. id22 through id47 hold the
   * lower block of values and id1 through id21 the upper block, with id1 coming directly after
   * id47. Inside the lower block, one value is skipped between id27 and id28.
   */
  public static final class Ids {
    public static final int id5 = 2131230772;
    public static final int id9 = 2131230776;
    public static final int id6 = 2131230773;
    public static final int id1 = 2131230768;
    public static final int id19 = 2131230786;
    public static final int id4 = 2131230771;
    public static final int id15 = 2131230782;
    public static final int id36 = 2131230756;
    public static final int id3 = 2131230770;
    public static final int id14 = 2131230781;
    public static final int id40 = 2131230760;
    public static final int id2 = 2131230769;
    public static final int id18 = 2131230785;
    public static final int id44 = 2131230764;
    public static final int id8 = 2131230775;
    public static final int id13 = 2131230780;
    public static final int id39 = 2131230759;
    public static final int id38 = 2131230758;
    public static final int id21 = 2131230788;
    public static final int id35 = 2131230755;
    public static final int id17 = 2131230784;
    public static final int id33 = 2131230753;
    public static final int id7 = 2131230774;
    public static final int id12 = 2131230779;
    public static final int id20 = 2131230787;
    public static final int id34 = 2131230754;
    public static final int id47 = 2131230767;
    public static final int id46 = 2131230766;
    public static final int id37 = 2131230757;
    public static final int id10 = 2131230777;
    public static final int id43 = 2131230763;
    public static final int id16 = 2131230783;
    public static final int id31 = 2131230751;
    public static final int id45 = 2131230765;
    public static final int id32 = 2131230752;
    public static final int id30 = 2131230750;
    public static final int id11 = 2131230778;
    public static final int id26 = 2131230745;
    public static final int id28 = 2131230748;
    public static final int id22 = 2131230741;
    public static final int id29 = 2131230749;
    public static final int id25 = 2131230744;
    public static final int id42 = 2131230762;
    public static final int id41 = 2131230761;
    public static final int id27 = 2131230746;
    public static final int id24 = 2131230743;
    public static final int id23 = 2131230742;

    private Ids() {
    }
  }

  /**
   * Layouts the quick-login page falls back to when the app has none of that name.
   */
  public static final class Layout {
    public static final int activityQuickLoginCm = 2131165229;

    private Layout() {
    }
  }

  /**
   * Holds a single integer resource id, inlined into readers at compile time like every constant
   * above.
   */
  public static final class Integers {
    public static final int integer1 = 2131296259;

    private Integers() {
    }
  }
}
