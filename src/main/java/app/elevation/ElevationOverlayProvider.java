package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.R;

/**
 * Wrapper class that facilitates color composition for elevation and state overlay colors.
 *
 * 提供了基于 Material Design 指南的表面颜色重叠功能。
 */
public class ElevationOverlayProvider {
  private final boolean enabled;

  private final int overlayColor;
  private final int elevationColor;
  private final int surfaceColor;
  private final float density;

  /**
   * Creates an instance with values pulled from the current theme.
   */
  public ElevationOverlayProvider(@NonNull Context context) {
    // Theme attributes that are absent fall back to disabled and transparent colors.
    this(
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT),
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT),
        MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT),
        context.getResources().getDisplayMetrics().density);
  }

  /**
   * density is pixels per dp; a value of zero or below makes every overlay alpha 0.
   */
  public ElevationOverlayProvider(
      boolean enabled,
      int overlayColor,
      int elevationColor,
      int surfaceColor,
      float density) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.elevationColor = elevationColor;
    this.surfaceColor = surfaceColor;
    this.density = density;
  }

  /**
   * Returns whether elevation overlays are enabled.
   *
   * 返回是否启用了海拔重叠。
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Computes the alpha of the overlay to be applied based on elevation.
   *
   * 为给定的海拔高度计算 alpha 值。
   */
  public float calculateOverlayAlpha(float elevation) {
    // No overlay for zero or negative elevation; the density check also keeps the division below
    // from using zero.
    if (density <= 0 || elevation <= 0) {
      return 0;
    }
    // Y = 4.5 * log(1 + dp) + 2
    float elevationDp = elevation / density;
    // Example: elevation 8px at density 2 is 4dp; 4.5 * ln(5) + 2 is about 9.24, giving alpha
    // 0.0924.
    float overlayAlphaPercent = (4.5f * (float) Math.log1p(elevationDp) + 2) / 100f;
    // Capped at 1 so the result stays a valid alpha fraction even for extreme elevations.
    return Math.min(overlayAlphaPercent, 1f);
  }

  /**
   * 2% of 255 is 5.1, which rounds to 5.
   */
  private static final int ALPHA_OFFSET = (int) Math.round(255 * 0.020000000000000018);

  /**
   * Only the alpha of color is forced opaque, so a surfaceColor with alpha below 255 never
   * matches.
   */
  private boolean matchesSurface(int color) {
    // Compares the color, made fully opaque, with the surface color.
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }

  /**
   * Blends the overlay for the given elevation onto {@code color} and keeps the original alpha of
   * {@code color}.
   */
  public int blendOverlay(@ColorInt int color, float elevation) {
    float alpha = calculateOverlayAlpha(elevation);
    // The alpha is saved so the result keeps the caller's alpha while the blending works on the
    // opaque color.
    int alphaSurface = Color.alpha(color);
    color = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), overlayColor, alpha);
    // The extra tint is added only when the elevation yields some overlay and an elevation color
    // is set.
    if (alpha > 0 && elevationColor != Color.TRANSPARENT) {
      // There is an elevation overlay color and the overlay is not 0% alpha. Blend in the 2%
      // elevation overlay.
      color =
          MaterialColors.layer(
              color, ColorUtils.setAlphaComponent(elevationColor, ALPHA_OFFSET));
    }
    return ColorUtils.setAlphaComponent(color, alphaSurface);
  }

  /**
   * Returns a {@code color} that is the 'shadow' surface color in the context of the elevation 
   * overlays system.
   *
   * If elevation overlays are enabled and the color matches the surface color, the
   * elevation-adjusted color. Otherwise, return the original color.
   */
  @ColorInt
  public int overlayIfNeeded(@ColorInt int color, float elevation) {
    // Only colors equal to the surface color, ignoring their alpha, are tinted; all others come
    // back unchanged.
    if (enabled && matchesSurface(color)) {
      color = blendOverlay(color, elevation);
    }
    return color;
  }

  /**
   * Applies the 'shadow' surface color in the context of the elevation overlays system. If
   * elevation overlays are enabled and the surface color matches, the surface color is overlaid
   * with another translucent overlay with the alpha determined by the elevation. Otherwise the
   * surface color is returned unchanged.
   */
  public int overlayForElevation(float elevation) {
    return overlayIfNeeded(surfaceColor, elevation);
  }
}
