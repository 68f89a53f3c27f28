/*
 * Holds sixteen int identifiers as public static, non-final fields that share the high half
 * 0x7f06.
 */
package app.material;

public abstract class Color2 {
    /**
     * Values rise strictly from colorIdA to colorIdP and jump from 0x7f060082 at colorIdF to
     * 0x7f0602ee at colorIdG, so all sixteen differ.
     */
    public static int colorIdA = 0x7f06005f;
    public static int colorIdB = 0x7f06007b;
    public static int colorIdC = 0x7f06007f;
    public static int colorIdD = 0x7f060080;
    public static int colorIdE = 0x7f060081;
    public static int colorIdF = 0x7f060082;
    public static int colorIdG = 0x7f0602ee;
    public static int colorIdH = 0x7f0602ef;
    public static int colorIdI = 0x7f0602f0;
    public static int colorIdJ = 0x7f0602f1;
    public static int colorIdK = 0x7f0602f2;
    public static int colorIdL = 0x7f0602f7;
    public static int colorIdM = 0x7f060310;
    public static int colorIdN = 0x7f06032b;
    public static int colorIdO = 0x7f06032c;
    public static int colorIdP = 0x7f06032f;
}
