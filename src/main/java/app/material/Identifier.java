/*
 * Holds 71 int identifiers as public static fields that share the high half 0x7f09, for other code
 * to read by name. The values are assigned once at class initialization and stay until some code
 * reassigns a field, since none is final.
 */
package app.material;

/**
 * Abstract with only static fields, so it acts as a namespace and is never instantiated itself.
 */
public abstract class Identifier {
    /**
     * The uppercase run starts at 0x7f09027a, one above identifierIdZ at 0x7f090279.
     */
    public static int identifierIdUpperA = 0x7f09027a;
    public static int identifierIdUpperB = 0x7f09027b;
    public static int identifierIdUpperC = 0x7f09027c;
    public static int identifierIdUpperD = 0x7f09027f;
    public static int identifierIdUpperE = 0x7f090280;
    public static int identifierIdUpperF = 0x7f090281;
    public static int identifierIdUpperG = 0x7f090282;
    public static int identifierIdUpperH = 0x7f090286;
    public static int identifierIdUpperI = 0x7f090288;
    public static int identifierIdUpperJ = 0x7f09028c;
    public static int identifierIdUpperK = 0x7f090290;
    public static int identifierIdUpperL = 0x7f090291;
    public static int identifierIdUpperM = 0x7f090292;
    public static int identifierIdUpperN = 0x7f090293;
    public static int identifierIdUpperO = 0x7f090294;
    public static int identifierIdUpperP = 0x7f090295;
    public static int identifierIdUpperQ = 0x7f0902ad;
    public static int identifierIdUpperR = 0x7f0902ae;
    public static int identifierIdUpperS = 0x7f0902af;
    public static int identifierIdUpperT = 0x7f0902b0;
    public static int identifierIdUpperU = 0x7f0902b1;
    public static int identifierIdUpperV = 0x7f0902b2;
    public static int identifierIdUpperW = 0x7f0902b3;
    public static int identifierIdUpperX = 0x7f0902b4;
    public static int identifierIdUpperY = 0x7f0902b5;
    public static int identifierIdUpperZ = 0x7f0902b6;
    /**
     * Values rise strictly in the order lowercase, uppercase, lowercase 0. identifierIdA at
     * 0x7f0900a3 is the smallest, identifierIdUpperZ at 0x7f0902b6 sits just below identifierIdA0
     * at 0x7f0902b7, and identifierIdS0 at 0x7f09047c is the largest, so every value is distinct.
     */
    public static int identifierIdA = 0x7f0900a3;
    public static int identifierIdA0 = 0x7f0902b7;
    public static int identifierIdB = 0x7f0900c1;
    public static int identifierIdB0 = 0x7f0902b8;
    public static int identifierIdC = 0x7f0900c3;
    public static int identifierIdC0 = 0x7f0902b9;
    public static int identifierIdD = 0x7f0900e2;
    public static int identifierIdD0 = 0x7f0902ba;
    public static int identifierIdE = 0x7f0900ed;
    public static int identifierIdE0 = 0x7f0902ed;
    public static int identifierIdF = 0x7f090102;
    public static int identifierIdF0 = 0x7f090319;
    public static int identifierIdG = 0x7f090104;
    public static int identifierIdG0 = 0x7f09032f;
    public static int identifierIdH = 0x7f090105;
    public static int identifierIdH0 = 0x7f090330;
    public static int identifierIdI = 0x7f090149;
    public static int identifierIdI0 = 0x7f090375;
    public static int identifierIdJ = 0x7f090178;
    public static int identifierIdJ0 = 0x7f090376;
    /**
     * identifierIdK at 0x7f090259 follows identifierIdJ at 0x7f090178, the widest gap between
     * neighbouring values in this table.
     */
    public static int identifierIdK = 0x7f090259;
    public static int identifierIdK0 = 0x7f09037c;
    public static int identifierIdL = 0x7f09025a;
    public static int identifierIdL0 = 0x7f09037d;
    public static int identifierIdM = 0x7f09025b;
    public static int identifierIdM0 = 0x7f09037e;
    public static int identifierIdN = 0x7f09025e;
    public static int identifierIdN0 = 0x7f09037f;
    public static int identifierIdO = 0x7f090260;
    public static int identifierIdO0 = 0x7f090380;
    public static int identifierIdP = 0x7f090261;
    public static int identifierIdP0 = 0x7f090381;
    public static int identifierIdQ = 0x7f090263;
    public static int identifierIdQ0 = 0x7f090392;
    public static int identifierIdR = 0x7f09026a;
    public static int identifierIdR0 = 0x7f09045e;
    public static int identifierIdS = 0x7f090270;
    public static int identifierIdS0 = 0x7f09047c;
    /**
     * Only identifierIdA through identifierIdS have a 0-suffixed twin. identifierIdT to
     * identifierIdZ stand alone, and no uppercase name here has a twin.
     */
    public static int identifierIdT = 0x7f090272;
    public static int identifierIdU = 0x7f090273;
    public static int identifierIdV = 0x7f090274;
    public static int identifierIdW = 0x7f090275;
    public static int identifierIdX = 0x7f090277;
    public static int identifierIdY = 0x7f090278;
    public static int identifierIdZ = 0x7f090279;
}
