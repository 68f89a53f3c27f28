package app.shape;

import androidx.compose.ui.unit.Density;

/**
 * A corner size of a fixed number of pixels, whatever the shape's size and the density.
 */
final class AbsoluteCornerSize implements CornerSize {
  private final float size;

  AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float toPx(long shapeSize, Density density) {
    return size;
  }
}
