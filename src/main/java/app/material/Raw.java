/*
 * Holds a single int identifier, 0x7f0f0000, as a mutable static field.
 */
package app.material;

public abstract class Raw {
    public static int rawIdA = 0x7f0f0000;
}
