package app.shape;

import androidx.compose.ui.unit.Density;

import app.shape.named.CornerSizeKind;

/**
 * A corner size as a fraction of the shape's smaller side, with an optional kind.
 */
final class RelativeCornerSize implements CornerSize {
  private final float fraction;
  final CornerSizeKind kind;

  RelativeCornerSize(float fraction, CornerSizeKind kind) {
    this.fraction = fraction;
    this.kind = kind;
  }

  @Override
  public float toPx(long shapeSize, Density density) {
    return minDimension(shapeSize) * fraction;
  }

  /** The smaller side of a Compose Size, which packs the width's float bits high and the height's low. */
  static float minDimension(long shapeSize) {
    return Math.min(Float.intBitsToFloat((int) (shapeSize >> 32)), Float.intBitsToFloat((int) shapeSize));
  }
}
