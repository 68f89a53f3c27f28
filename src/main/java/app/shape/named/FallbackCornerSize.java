package app.shape.named;

/**
 * A {@link CornerSizeKind} without a name.
 */
public final class FallbackCornerSize implements CornerSizeKind {
}
