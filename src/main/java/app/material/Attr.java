/*
 * Holds four int identifiers as mutable static fields, with consecutive values 0x7f010023 to
 * 0x7f010026.
 */
package app.material;

public abstract class Attr {
    public static int attrIdA = 0x7f010023;
    public static int attrIdB = 0x7f010024;
    public static int attrIdC = 0x7f010025;
    public static int attrIdD = 0x7f010026;
}
