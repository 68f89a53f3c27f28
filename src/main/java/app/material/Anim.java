/*
 * Holds a table of int identifiers as public static fields that other code reads by name, with no
 * methods of its own. The values are assigned once when the class is initialized and keep them
 * until some code reassigns a field. Every value here shares the high half 0x7f04. Attr, Color2,
 * Dimen, Drawable2, Identifier, Layout, Menu, Mipmap, Raw, StringRes and Style each use a
 * different high half, so a value from this class never equals one of theirs.
 */
package app.material;

/**
 * Abstract with no abstract members and no instance state, so it cannot be instantiated itself and
 * serves only as a namespace for the static fields below.
 */
public abstract class Anim {
    /**
     * The fields are static but not final, so they are not compile-time constants. Readers fetch
     * the current value at run time, and Java will not accept them as switch case labels. Any code
     * with access can reassign one, and every later reader then sees the new value.
     */
    public static int animIdUpperA = 0x7f0401b3;
    public static int animIdUpperA0 = 0x7f040516;
    public static int animIdUpperB = 0x7f0401d8;
    public static int animIdUpperB0 = 0x7f040527;
    public static int animIdUpperC = 0x7f0401fb;
    public static int animIdUpperC0 = 0x7f040532;
    public static int animIdUpperD = 0x7f040268;
    public static int animIdUpperD0 = 0x7f040586;
    public static int animIdUpperE = 0x7f04026a;
    public static int animIdUpperE0 = 0x7f04058a;
    public static int animIdUpperF = 0x7f04026b;
    /**
     * From animIdUpperF onward the uppercase names have no 0-suffixed twin; only animIdUpperA
     * through animIdUpperE have one.
     */
    public static int animIdUpperG = 0x7f040302;
    public static int animIdUpperH = 0x7f040323;
    public static int animIdUpperI = 0x7f040324;
    public static int animIdUpperJ = 0x7f040331;
    public static int animIdUpperK = 0x7f040337;
    public static int animIdUpperL = 0x7f040339;
    public static int animIdUpperM = 0x7f04033c;
    public static int animIdUpperN = 0x7f040341;
    public static int animIdUpperO = 0x7f040343;
    public static int animIdUpperP = 0x7f040346;
    public static int animIdUpperQ = 0x7f040347;
    public static int animIdUpperR = 0x7f040373;
    public static int animIdUpperS = 0x7f040376;
    public static int animIdUpperT = 0x7f040377;
    public static int animIdUpperU = 0x7f040379;
    public static int animIdUpperV = 0x7f04037a;
    public static int animIdUpperW = 0x7f04037b;
    public static int animIdUpperX = 0x7f04037c;
    public static int animIdUpperY = 0x7f04037d;
    public static int animIdUpperZ = 0x7f040381;
    /**
     * The fields run in the name order lowercase, uppercase, lowercase with 0, uppercase with 0,
     * and their values rise strictly along that order. They go from 0x7f040038 here up to
     * 0x7f04058a at animIdUpperE0, so no two fields share a value.
     */
    public static int animIdA = 0x7f040038;
    public static int animIdA0 = 0x7f040382;
    public static int animIdB = 0x7f040041;
    public static int animIdB0 = 0x7f040383;
    public static int animIdC = 0x7f04005c;
    public static int animIdC0 = 0x7f040385;
    public static int animIdD = 0x7f04007f;
    public static int animIdD0 = 0x7f040386;
    public static int animIdE = 0x7f040081;
    public static int animIdE0 = 0x7f040388;
    public static int animIdF = 0x7f040082;
    public static int animIdF0 = 0x7f040389;
    public static int animIdG = 0x7f040083;
    public static int animIdG0 = 0x7f0403a6;
    public static int animIdH = 0x7f040084;
    public static int animIdH0 = 0x7f0403a7;
    public static int animIdI = 0x7f0400b8;
    public static int animIdI0 = 0x7f0403aa;
    public static int animIdJ = 0x7f0400c7;
    public static int animIdJ0 = 0x7f0403ea;
    public static int animIdK = 0x7f0400d6;
    public static int animIdK0 = 0x7f04044a;
    public static int animIdL = 0x7f0400d9;
    public static int animIdL0 = 0x7f04044b;
    public static int animIdM = 0x7f0400f8;
    public static int animIdM0 = 0x7f04044c;
    public static int animIdN = 0x7f0400fe;
    public static int animIdN0 = 0x7f04044d;
    public static int animIdO = 0x7f0400ff;
    public static int animIdO0 = 0x7f0404ac;
    public static int animIdP = 0x7f040101;
    public static int animIdP0 = 0x7f0404ad;
    public static int animIdQ = 0x7f040103;
    public static int animIdQ0 = 0x7f0404ae;
    public static int animIdR = 0x7f040111;
    public static int animIdR0 = 0x7f0404af;
    public static int animIdS = 0x7f040113;
    public static int animIdS0 = 0x7f0404b0;
    public static int animIdT = 0x7f04011a;
    public static int animIdT0 = 0x7f0404b1;
    public static int animIdU = 0x7f040121;
    public static int animIdU0 = 0x7f0404b2;
    public static int animIdV = 0x7f040127;
    public static int animIdV0 = 0x7f0404b3;
    public static int animIdW = 0x7f0401ad;
    public static int animIdW0 = 0x7f0404cd;
    public static int animIdX = 0x7f0401af;
    public static int animIdX0 = 0x7f0404e8;
    public static int animIdY = 0x7f0401b0;
    public static int animIdY0 = 0x7f0404f7;
    public static int animIdZ = 0x7f0401b1;
    public static int animIdZ0 = 0x7f040509;
}
