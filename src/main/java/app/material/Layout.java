/*
 * Holds 34 int identifiers with the high half 0x7f0c. They ascend from layoutIdA at 0x7f0c0032
 * through layoutIdZ to layoutIdUpperH at 0x7f0c00c5, so none repeats.
 */
package app.material;

/**
 * The fields are static and not final, so reads see the current value, and an assignment anywhere
 * changes it for all later readers.
 */
public abstract class Layout {
    /**
     * The uppercase run starts at 0x7f0c00b6, one above layoutIdZ.
     */
    public static int layoutIdUpperA = 0x7f0c00b6;
    public static int layoutIdUpperB = 0x7f0c00b7;
    public static int layoutIdUpperC = 0x7f0c00b8;
    public static int layoutIdUpperD = 0x7f0c00b9;
    public static int layoutIdUpperE = 0x7f0c00bb;
    public static int layoutIdUpperF = 0x7f0c00bc;
    public static int layoutIdUpperG = 0x7f0c00c4;
    public static int layoutIdUpperH = 0x7f0c00c5;
    public static int layoutIdA = 0x7f0c0032;
    public static int layoutIdB = 0x7f0c0033;
    public static int layoutIdC = 0x7f0c0034;
    public static int layoutIdD = 0x7f0c0035;
    public static int layoutIdE = 0x7f0c0036;
    public static int layoutIdF = 0x7f0c0037;
    public static int layoutIdG = 0x7f0c0039;
    public static int layoutIdH = 0x7f0c003a;
    public static int layoutIdI = 0x7f0c003b;
    public static int layoutIdJ = 0x7f0c003c;
    public static int layoutIdK = 0x7f0c003d;
    public static int layoutIdL = 0x7f0c003e;
    public static int layoutIdM = 0x7f0c003f;
    public static int layoutIdN = 0x7f0c0040;
    /**
     * layoutIdO jumps to 0x7f0c009d from 0x7f0c0040 at layoutIdN, the widest gap in the table.
     */
    public static int layoutIdO = 0x7f0c009d;
    public static int layoutIdP = 0x7f0c009e;
    public static int layoutIdQ = 0x7f0c009f;
    public static int layoutIdR = 0x7f0c00a1;
    public static int layoutIdS = 0x7f0c00a2;
    public static int layoutIdT = 0x7f0c00a3;
    public static int layoutIdU = 0x7f0c00ac;
    public static int layoutIdV = 0x7f0c00ad;
    public static int layoutIdW = 0x7f0c00ae;
    public static int layoutIdX = 0x7f0c00b0;
    public static int layoutIdY = 0x7f0c00b2;
    public static int layoutIdZ = 0x7f0c00b5;
}
