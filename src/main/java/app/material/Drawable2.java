/*
 * Holds eight int identifiers in rising order from 0x7f020019 to 0x7f020021; 0x7f02001d is skipped
 * between drawableIdD and drawableIdE.
 */
package app.material;

public abstract class Drawable2 {
    public static int drawableIdA = 0x7f020019;
    public static int drawableIdB = 0x7f02001a;
    public static int drawableIdC = 0x7f02001b;
    public static int drawableIdD = 0x7f02001c;
    public static int drawableIdE = 0x7f02001e;
    public static int drawableIdF = 0x7f02001f;
    public static int drawableIdG = 0x7f020020;
    public static int drawableIdH = 0x7f020021;
}
