/*
 * Holds three int identifiers with the high half 0x7f0a, in rising order.
 */
package app.material;

public abstract class Menu {
    public static int menuIdA = 0x7f0a0002;
    public static int menuIdB = 0x7f0a0028;
    public static int menuIdC = 0x7f0a0034;
}
