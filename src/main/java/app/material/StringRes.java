/*
 * Holds 45 int identifiers as public static, non-final fields that share the high half 0x7f12.
 * Other code reads them by name, and no method here changes them.
 */
package app.material;

/**
 * Abstract with nothing but static fields, so it acts as a namespace and is not instantiated
 * itself.
 */
public abstract class StringRes {
    public static int stringResIdUpperA = 0x7f120436;
    /**
     * stringResIdUpperB at 0x7f12043c is larger than stringResIdUpperC at 0x7f120438, so here,
     * unlike the other tables, the field order is not a numeric sort. All 45 values still differ.
     */
    public static int stringResIdUpperB = 0x7f12043c;
    public static int stringResIdUpperC = 0x7f120438;
    public static int stringResIdUpperD = 0x7f12043d;
    public static int stringResIdUpperE = 0x7f120442;
    public static int stringResIdUpperF = 0x7f120443;
    public static int stringResIdUpperG = 0x7f120444;
    public static int stringResIdUpperH = 0x7f120446;
    public static int stringResIdUpperI = 0x7f120449;
    public static int stringResIdUpperJ = 0x7f12044a;
    public static int stringResIdUpperK = 0x7f12044b;
    public static int stringResIdUpperL = 0x7f120463;
    public static int stringResIdUpperM = 0x7f120464;
    public static int stringResIdUpperN = 0x7f12046e;
    public static int stringResIdUpperO = 0x7f12046f;
    public static int stringResIdUpperP = 0x7f120470;
    public static int stringResIdUpperQ = 0x7f120486;
    public static int stringResIdUpperR = 0x7f12048e;
    public static int stringResIdUpperS = 0x7f120492;
    /**
     * Apart from that pair, values rise from stringResIdA at 0x7f12012c through stringResIdZ at
     * 0x7f12042a and on into the uppercase run, ending at 0x7f120492 with stringResIdUpperS.
     */
    public static int stringResIdA = 0x7f12012c;
    public static int stringResIdB = 0x7f120191;
    public static int stringResIdC = 0x7f1201c0;
    public static int stringResIdD = 0x7f1201f6;
    public static int stringResIdE = 0x7f120200;
    public static int stringResIdF = 0x7f120225;
    public static int stringResIdG = 0x7f120253;
    public static int stringResIdH = 0x7f120325;
    public static int stringResIdI = 0x7f120367;
    public static int stringResIdJ = 0x7f120368;
    public static int stringResIdK = 0x7f120369;
    public static int stringResIdL = 0x7f12036a;
    public static int stringResIdM = 0x7f12036b;
    public static int stringResIdN = 0x7f12036c;
    public static int stringResIdO = 0x7f12036d;
    public static int stringResIdP = 0x7f12036f;
    public static int stringResIdQ = 0x7f120370;
    public static int stringResIdR = 0x7f120371;
    public static int stringResIdS = 0x7f120381;
    public static int stringResIdT = 0x7f1203ad;
    public static int stringResIdU = 0x7f1203f4;
    public static int stringResIdV = 0x7f1203f6;
    public static int stringResIdW = 0x7f1203f9;
    public static int stringResIdX = 0x7f120421;
    public static int stringResIdY = 0x7f120422;
    public static int stringResIdZ = 0x7f12042a;
}
