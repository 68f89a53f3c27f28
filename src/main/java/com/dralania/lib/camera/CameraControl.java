/*
 * Holds the option values last applied to the camera and compares them with CameraOptions on each
 * update call, restarting an open camera through start when facing, display orientation or view
 * size change. Subclasses read these cached fields while opening the camera.
 */
package com.dralania.lib.camera;

/**
 * 相机控制器抽象类。
 */
abstract class CameraControl implements CameraController {
  /**
   * 相机选项。
   */
  final CameraOptions options;
  /**
   * 宽高比。
   */
  AspectRatio aspectRatio = AspectRatio.DEFAULT;
  /**
   * 自动聚焦。
   */
  boolean cachedAutoFocus;
  /**
   * 缓存的前后置。
   */
  int cachedFacing;
  /**
   * 缓存的闪光灯模式。
   */
  int cachedFlash;
  /**
   * 缓存的显示方向。
   */
  int cachedDisplayOrientation;
  /**
   * 缓存的宽。
   */
  int cachedWidth;
  /**
   * 缓存的高。
   */
  int cachedHeight;
  /**
   * 预览监听器。
   */
  CameraController.PreviewListener listener;
  /**
   * 构造方法。
   *
   * @param options  选项。
   * @param listener 监听器。
   */
  CameraControl(CameraOptions options, PreviewListener listener) {
    this.options = options;
    this.listener = listener;
  }
  @Override
  public void updateDisplayOrientation() {
    if (cachedDisplayOrientation != options.getDisplayOrientation()) {
      cachedDisplayOrientation = options.getDisplayOrientation();
      if (isCameraOpened()) start();
    }
  }
  @Override
  public void updateFacing() {
    if (cachedFacing != options.getFacing()) {
      cachedFacing = options.getFacing();
      if (isCameraOpened()) start();
    }
  }
  @Override
  public void updateSize() {
    if (cachedWidth != options.getSize().getWidth() || cachedHeight != options.getSize().getHeight()) {
      cachedWidth = options.getSize().getWidth();
      cachedHeight = options.getSize().getHeight();
      if (isCameraOpened()) start();
    }
  }
  @Override
  public void updateAspectRatio() {
    // While closed the ratio is copied here first, so the check below sees no difference and
    // nothing starts; only an open camera is restarted on a ratio change.
    if (!isCameraOpened()) aspectRatio = options.getAspectRatio();
    // 如果与缓存的比例不一致那么进行更新。
    if (!aspectRatio.equals(options.getAspectRatio())) {
      aspectRatio = options.getAspectRatio();
      start();
    }
  }
  /**
   * 是否是旋转过的坐标系。
   *
   * @return boolean true表示是旋转后的坐标系，反之不是。
   */
  protected boolean isRotated() {
    // Only 90 and 270 count as rotated; 0 and 180 do not.
    return (cachedDisplayOrientation == 90 || cachedDisplayOrientation == 270);
  }
}
