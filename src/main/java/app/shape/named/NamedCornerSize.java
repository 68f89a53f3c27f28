package app.shape.named;

/**
 * A {@link CornerSizeKind} that carries a name.
 */
public final class NamedCornerSize implements CornerSizeKind {
  public final String name;

  /**
   * The name is stored as given; null is not rejected.
   */
  public NamedCornerSize(String name) {
    this.name = name;
  }

}
