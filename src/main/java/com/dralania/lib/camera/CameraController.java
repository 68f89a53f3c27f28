package com.dralania.lib.camera;

import android.graphics.SurfaceTexture;

/**
 * 相机控制接口。
 */
interface CameraController {
  /**
   * 启动相机。
   */
  void start();
  /**
   * 设置显示方向。
   */
  void updateDisplayOrientation();
  /**
   * 更新相机前后置模式。
   */
  void updateFacing();
  /**
   * 关闭相机。
   */
  void close();
  /**
   * 重新选择最优的预览和相机尺寸。
   */
  void updateSize();
  /**
   * 相机是否已经开启。
   *
   * @return boolean。
   */
  boolean isCameraOpened();
  /**
   * 更新自动聚焦。
   */
  void updateAutoFocus();
  /**
   * 更新闪光灯模式。
   */
  void updateFlash();
  /**
   * 更新宽高比。
   */
  void updateAspectRatio();
  /**
   * 预览监听器。
   */
  interface PreviewListener {
    /**
     * 回调预览已经准备就绪。
     *
     * @param texture SurfaceTexture。
     * @param size 预览尺寸。
     * @param rotate  纹理旋转角度。
     */
    void onPreviewStarted(SurfaceTexture texture, PreviewSize size, int rotate);
  }
}
