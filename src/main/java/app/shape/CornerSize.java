package app.shape;

import androidx.compose.ui.unit.Density;

/**
 * Implementations turn a corner size into pixels for a given shape size and screen density.
 */
public interface CornerSize {
  /** Returns size in pixels. */
  public float toPx(long shapeSize, Density density);
}
