/*
 * Holds thirteen int identifiers with the high half 0x7f08. They rise strictly from mipmapIdA at
 * 0x7f0800e5 to mipmapIdM at 0x7f080195, so none repeats.
 */
package app.material;

/**
 * The fields are not final, so their values are read at run time.
 */
public abstract class Mipmap {
    public static int mipmapIdA = 0x7f0800e5;
    public static int mipmapIdB = 0x7f080101;
    public static int mipmapIdC = 0x7f080114;
    public static int mipmapIdD = 0x7f080167;
    public static int mipmapIdE = 0x7f080169;
    public static int mipmapIdF = 0x7f080171;
    public static int mipmapIdG = 0x7f080172;
    public static int mipmapIdH = 0x7f080173;
    public static int mipmapIdI = 0x7f08017c;
    public static int mipmapIdJ = 0x7f08017d;
    public static int mipmapIdK = 0x7f08017f;
    public static int mipmapIdL = 0x7f080185;
    public static int mipmapIdM = 0x7f080195;
}
