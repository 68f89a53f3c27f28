package app.shape;

import androidx.compose.ui.unit.Density;

/**
 * A corner size in percent of the shape's smaller side.
 */
final class PercentCornerSize implements CornerSize {
  private final int percent;

  PercentCornerSize(int percent) {
    this.percent = percent;
  }

  @Override
  public float toPx(long shapeSize, Density density) {
    return RelativeCornerSize.minDimension(shapeSize) * percent / 100f;
  }
}
