package app.shape;

import androidx.compose.ui.unit.Density;

/**
 * A family of methods that create {@link CornerSize} instances:
 *
 * <ul>
 *   <li>{@link #absolute(float)} creates an {@link AbsoluteCornerSize}.
 *   <li>{@link #percent(int)} creates a {@link PercentCornerSize}.
 *   <li>{@link #relative(float)} creates a {@link RelativeCornerSize}.
 * </ul>
 */
public abstract class CornerSizes {

  /**
   * Creates an absolute size from {@code value}.
   *
   * @param value corner size value.
   */
  public static final CornerSize absolute(float value) {
    return new AbsoluteCornerSize(value);
  }

  /**
   * Creates a percentage size.
   *
   * @param percent corner size in percent.
   */
  public static final CornerSize percent(int percent) {
    // The percent is passed on as given, without any range check here.
    return new PercentCornerSize(percent);
  }

  /**
   * Creates a relative size.
   *
   * @param fraction size value
   */
  public static final CornerSize relative(float fraction) {
    // Only the fraction is supplied; the second constructor argument is always null here.
    return new RelativeCornerSize(fraction, null);
  }

  // Holds the annotations of the zero corner size property.
  public static void getZeroCornerSize$annotations() {}
  
  /**
   * Resolves to 0 pixels for every shape size and density; label(), getValueOverride() and
   * toString() all give the same fixed name.
   */
  private static final CornerSize ZERO = new CornerSize() {
    @Override public float toPx(long shapeSize, Density density) {
      return 0f;
    }

    public String label() {
      return "ZeroCornerSize";
    }

    public Object getValueOverride() {
      return label();
    }

    @Override
    public String toString() {
      return "ZeroCornerSize";
    }
  };
}
