/*
 * Holds 34 int identifiers with the high half 0x7f11. They rise strictly from styleIdA at
 * 0x7f110034 through styleIdZ and the uppercase run to styleIdUpperH at 0x7f1102dc.
 */
package app.material;

/**
 * The fields are static but not final, so reads see the current value and any assignment changes
 * it for every later reader.
 */
public abstract class Style {
    /**
     * The uppercase run begins at 0x7f110176, above styleIdZ at 0x7f11016e.
     */
    public static int styleIdUpperA = 0x7f110176;
    public static int styleIdUpperB = 0x7f11017d;
    public static int styleIdUpperC = 0x7f11017e;
    public static int styleIdUpperD = 0x7f11017f;
    public static int styleIdUpperE = 0x7f110180;
    public static int styleIdUpperF = 0x7f110181;
    public static int styleIdUpperG = 0x7f1101b1;
    /**
     * styleIdUpperH jumps to 0x7f1102dc from 0x7f1101b1 at styleIdUpperG, the widest gap between
     * neighbouring values.
     */
    public static int styleIdUpperH = 0x7f1102dc;
    public static int styleIdA = 0x7f110034;
    public static int styleIdB = 0x7f110035;
    public static int styleIdC = 0x7f110036;
    public static int styleIdD = 0x7f110037;
    public static int styleIdE = 0x7f11004d;
    public static int styleIdF = 0x7f11004e;
    public static int styleIdG = 0x7f11004f;
    public static int styleIdH = 0x7f110053;
    public static int styleIdI = 0x7f11008f;
    public static int styleIdJ = 0x7f110093;
    public static int styleIdK = 0x7f1100bc;
    public static int styleIdL = 0x7f1100e4;
    public static int styleIdM = 0x7f11013c;
    public static int styleIdN = 0x7f11013d;
    public static int styleIdO = 0x7f11013e;
    public static int styleIdP = 0x7f11014e;
    public static int styleIdQ = 0x7f110157;
    public static int styleIdR = 0x7f110158;
    public static int styleIdS = 0x7f110159;
    public static int styleIdT = 0x7f11015a;
    public static int styleIdU = 0x7f11015b;
    public static int styleIdV = 0x7f11015c;
    public static int styleIdW = 0x7f110167;
    public static int styleIdX = 0x7f110168;
    public static int styleIdY = 0x7f11016d;
    public static int styleIdZ = 0x7f11016e;
}
