/*
 * Drives the android.hardware.Camera API for the controller contract: startCamera opens the camera
 * matching cachedFacing, picks preview and picture sizes for the current aspect ratio from SizeMap
 * tables, applies rotation, focus and flash, and starts a preview into a private SurfaceTexture
 * that is then handed to the listener. The cached fields inherited from CameraControl are the
 * shared state; the update methods only store new option values while the camera is closed and
 * push them into the live Camera.Parameters while it is open. start always closes before
 * reopening, and a failure during startup closes the camera again.
 */
package com.dralania.lib.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import androidx.collection.SparseArrayCompat;

import java.util.List;
import java.util.SortedSet;

/**
 * Camera1 实现的控制器。
 */
class Camera1Controller extends CameraControl {

  private static final String TAG = "b";
  /**
   * 闪光灯模式和Camera1.Parameters中的匹配表。
   */
  private static final SparseArrayCompat<String> FLASH_MODES = new SparseArrayCompat<>();

  static {
    // Flash codes 0 to 4 are the values carried by options.getFlash; a code outside this table
    // maps to null and setFlash treats it as unsupported.
    FLASH_MODES.put(0, Camera.Parameters.FLASH_MODE_OFF);
    FLASH_MODES.put(1, Camera.Parameters.FLASH_MODE_ON);
    FLASH_MODES.put(2, Camera.Parameters.FLASH_MODE_TORCH);
    FLASH_MODES.put(3, Camera.Parameters.FLASH_MODE_AUTO);
    FLASH_MODES.put(4, Camera.Parameters.FLASH_MODE_RED_EYE);
  }

  /**
   * 相机ID信息类。
   */
  private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
  /**
   * 预览尺寸集合。
   */
  private final SizeMap previewSizes = new SizeMap();
  /**
   * 图片尺寸集合。
   */
  private final SizeMap pictureSizes = new SizeMap();
  /**
   * Camera1。
   */
  private Camera camera;
  /**
   * Camera1参数。
   */
  private Camera.Parameters parameters;
  /**
   * 当做预览目标的SurfaceTexture。指定一个空纹理，因为不需要。
   */
  private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);

  /**
   * @param options  Options。
   * @param listener PreviewListener。
   */
  Camera1Controller(CameraOptions options, CameraController.PreviewListener listener) {
    super(options, listener);
  }

  /**
   * 根据旋转角度计算显示方向。
   *
   * @param rotation 旋转角度。
   * @return int其中之一：90,180,270,0
   */
  private int calcDisplayOrientation(int rotation) {
    // Front cameras negate the sum: orientation 270 with rotation 90 gives (360 - 0) % 360 = 0;
    // back cameras subtract, so orientation 90 with rotation 0 gives 90.
    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      return (360 - (cameraInfo.orientation + rotation) % 360) % 360;
    } else {
      return (cameraInfo.orientation - rotation + 360) % 360;
    }
  }


  /**
   * 计算相机角度。
   *
   * @param rotation 旋转角度。
   * @return int。
   */
  private int calcCameraRotation(int rotation) {
    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      return (cameraInfo.orientation + rotation) % 360;
    } else {
      // The back camera gets an extra 180 when the display orientation is 90 or 270: orientation
      // 90 with rotation 90 gives (90 + 90 + 180) % 360 = 0.
      int landscapeFlip = isRotated() ? 180 : 0;
      return (cameraInfo.orientation + rotation + landscapeFlip) % 360;
    }
  }

  /**
   * 根据Facing找到Camera ID。
   *
   * @param facing Facing。
   * @return int ID，-1表示不存在。
   */
  private int findCameraId(int facing) {
    int count = Camera.getNumberOfCameras();
    for (int i = 0; i < count; i++) {
      // Fills the shared cameraInfo; on a match it is left describing the chosen camera, which
      // both rotation helpers read later, and with no match it holds the last camera checked.
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraInfo.facing == facing) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 选择默认的AspectRatio比例，如果默认比例不支持，那么就选择最后一个支持的比例。
   *
   * @return AspectRatio。
   */
  private AspectRatio chooseDefaultAspectRatio() {
    AspectRatio out = null;
    // Returns DEFAULT if the table contains it, otherwise the ratio visited last, or null when the
    // table is empty.
    for (AspectRatio ratio : previewSizes.ratios()) {
      out = ratio;
      if (AspectRatio.DEFAULT.equals(ratio)) break;
    }
    return out;
  }

  /**
   * 选择一个最优的预览尺寸。
   * 从目标影响的所有尺寸中，选择最接近（大于预览大小）的预览尺寸。
   *
   * @param sizes 尺寸列表。
   * @return PreviewSize。
   */
  private PreviewSize chooseOptimalSize(SortedSet<PreviewSize> sizes) {
    int desireWidth;
    int desireHeight;
    // When not rotated the view's width and height are swapped before comparing, so a 1080x1920
    // view at orientation 0 asks for at least 1920x1080.
    if (isRotated()) {
      // 如果是旋转后的坐标系。
      desireWidth = cachedWidth;
      desireHeight = cachedHeight;
    } else {
      desireWidth = cachedHeight;
      desireHeight = cachedWidth;
    }
    PreviewSize result = null;
    // Walks the set in its sort order and stops at the first size covering both desired
    // dimensions; if none does, the last size visited is returned, and an empty set gives null.
    for (PreviewSize size : sizes) { // 选择第一个尺寸大于期望尺寸的。
      result = size;
      if (desireWidth <= size.getWidth() && desireHeight <= size.getHeight()) {
        break;
      }
    }
    return result;
  }

  /**
   * 选择合适的聚焦模式。
   *
   * @param autoFocus 是否开启自动聚焦。
   */
  private void chooseFocusMode(boolean autoFocus) {
    List<String> modes = parameters.getSupportedFocusModes();
    // Continuous-picture focus is used only when auto focus is wanted; the fallbacks are fixed,
    // then infinity, then the first mode the device lists.
    if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    } else if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
    } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
    } else {
      parameters.setFocusMode(modes.get(0));
    }
  }

  /**
   * 设置闪光灯模式。
   *
   * @param flash 要设置的模式。
   * @return true表示设置完全符合预期，fasle表示设置没有那么合适。
   */
  private boolean setFlash(int flash) {
    List<String> modes = parameters.getSupportedFlashModes();
    String mode = FLASH_MODES.get(flash);
    // The requested mode is supported, so it is applied and recorded in cachedFlash.
    if (modes != null && modes.contains(mode)) {
      parameters.setFlashMode(mode);
      cachedFlash = flash;
      return true;
    }
    String modeCached = FLASH_MODES.get(cachedFlash);
    // Otherwise, if the previously cached mode is unsupported too or no flash modes are reported,
    // flash falls back to off and code 0; only when the old mode is still valid does this return
    // false with the parameters untouched.
    if (modes == null || !modes.contains(modeCached)) {
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      cachedFlash = 0;
      return true;
    }
    return false;
  }

  /**
   * 启动相机相关。
   */
  private void startCamera() {
    try {
      // findCameraId also loads cameraInfo for this camera, which steps 3 and 7 below depend on.
      int id = findCameraId(cachedFacing);
      camera = Camera.open(id);
      parameters = camera.getParameters();
      //1.选择合适的预览尺寸。
      previewSizes.clear();
      List<Camera.Size> rawPreviewSizes = parameters.getSupportedPreviewSizes();
      for (Camera.Size ps : rawPreviewSizes) {
        previewSizes.add(new PreviewSize(ps.width, ps.height));
      }
      // sizes gives null for a ratio missing from the table, in which case the default or last
      // supported preview ratio is used.
      SortedSet<PreviewSize> sizes = previewSizes.sizes(aspectRatio);
      if (sizes == null) sizes = previewSizes.sizes(chooseDefaultAspectRatio());
      PreviewSize previewSize = chooseOptimalSize(sizes);
      parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
      //2.选择合适的图片尺寸。
      pictureSizes.clear();
      List<Camera.Size> rawPictureSizes = parameters.getSupportedPictureSizes();
      for (Camera.Size ps : rawPictureSizes) {
        pictureSizes.add(new PreviewSize(ps.width, ps.height));
      }
      sizes = pictureSizes.sizes(aspectRatio);
      if (sizes == null) sizes = pictureSizes.sizes(chooseDefaultAspectRatio());
      // Takes the last picture size in the set's order for the chosen ratio.
      PreviewSize pictureSize = sizes.last();
      parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
      //3.设置角度。
      parameters.setRotation(calcCameraRotation(cachedDisplayOrientation));
      //4.设置聚焦模式。
      chooseFocusMode(cachedAutoFocus);
      //5.设置闪光灯模式。
      setFlash(cachedFlash);
      //6.应用设置参数。
      camera.setParameters(parameters);
      //7.将控制器角度设置到Camera。
      camera.setDisplayOrientation(calcDisplayOrientation(cachedDisplayOrientation));
      //8.设置预览目标。
      camera.setPreviewTexture(surfaceTexture);
      //9.开始preview。
      camera.startPreview();
      //此时，相机已经启动成功了，可以拿到TextureID了，所以发送回调。
      listener.onPreviewStarted(surfaceTexture, previewSize, 0);
      Log.i(TAG, "Camera start preview success.");
    } catch (Throwable e) {
      // Any Throwable from opening, configuring or starting ends startup here, and close releases
      // the camera if one was opened, so the listener is not called.
      Log.e(TAG, "Camera start preview failed.", e);
      close();
    }
  }

  @Override
  public void start() {
    // Closing first releases any camera already held, so start also serves to restart with changed
    // settings.
    close();
    startCamera();
  }

  @Override
  public void close() {
    // The preview is stopped and its callback cleared before release; any exception in these steps
    // is swallowed.
    if (camera != null) {
      try {
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
        Log.i(TAG, "Camera release success.");
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public boolean isCameraOpened() {
    return camera != null;
  }

  @Override
  public void updateAutoFocus() {
    if (isCameraOpened()) {
      // While open, the parameters are rewritten only when the option actually changed.
      if (cachedAutoFocus == options.isAutoFocus()) return;
      cachedAutoFocus = options.isAutoFocus();
      chooseFocusMode(cachedAutoFocus);
      camera.setParameters(parameters);
    } else {
      // While closed the value is only cached; startCamera applies it on the next start.
      cachedAutoFocus = options.isAutoFocus();
    }
  }

  @Override
  public void updateFlash() {
    if (isCameraOpened()) {
      if (cachedFlash == options.getFlash()) return;
      // setFlash records cachedFlash itself, and setParameters runs only when setFlash returned
      // true.
      if (setFlash(options.getFlash())) {
        camera.setParameters(parameters);
      }
    } else {
      cachedFlash = options.getFlash();
    }
  }
}
