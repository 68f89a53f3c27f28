package app.shape.named;

/**
 * What kind of corner size one is: a named one, or the fallback without a name.
 */
public interface CornerSizeKind {
}
