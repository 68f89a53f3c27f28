/*
 * Frame layout that joins the camera pieces: a CameraOptions holder, a Previewer that renders
 * frames, an OrientationHelper reporting display rotation, and a Camera1Controller. Public
 * setters, layout and orientation callbacks first write into options and then ask the controller
 * to reconcile, and the controller reports a started preview back through onPreviewStarted, which
 * passes the texture, rotation and scale mode to the previewer. With adjustViewBounds on,
 * onMeasure sizes the view from the aspect ratio and measures the preview view to cover the whole
 * frame in the current orientation.
 */
package com.dralania.lib.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自定义相机视图。
 */
public class SCameraView extends FrameLayout
    implements OrientationHelper.OrientationListener, CameraController.PreviewListener {

  /**
   * 相机选项。
   */
  private final CameraOptions options;
  /**
   * 预览器。
   */
  private final Preview previewer;
  /**
   * 方向辅助器。
   */
  private final OrientationHelper orientationHelper;
  /**
   * 相机控制器。
   */
  private final CameraController controller;
  /**
   * 构造方法。
   *
   * @param context 上下文对象。
   */
  public SCameraView(Context context) {
    this(context, null);
  }
  /**
   * 构造方法。
   *
   * @param context 上下文对象。
   * @param attrs属性集合。
   */
  public SCameraView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  /**
   * 构造方法。
   *
   * @param context 上下文对象。
   * @param attrs属性集合。
   * @param defStyleAttr 属性默认样式。
   */
  public SCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
    // options must exist before the controller and before the setters below, since every setter
    // writes into it; the camera is still closed here, so these calls only cache values.
    super(context, attrs, defStyleAttr);
    // 初始化选项、预览器、监听器等信息。
    options = new CameraOptions(context);
    previewer = new Previewer(context, this);
    orientationHelper = new OrientationHelper(context, this);
    controller = new Camera1Controller(options, this);
    //解析自定义属性。
    TypedArray a = context.obtainStyledAttributes(
        attrs, CameraAttrs.styleable, defStyleAttr, CameraTheme.defaultStyle);
    setAdjustViewBounds(a.getBoolean(CameraAttrs.adjustViewBounds, false));
    setFacing(a.getInt(CameraAttrs.facing, 0));
    String ratio = a.getString(CameraAttrs.aspectRatio);
    // An absent attribute gives DEFAULT, which equals the options' initial ratio, so
    // setAspectRatio returns early; a malformed string makes parse throw IllegalArgumentException
    // out of the constructor.
    setAspectRatio(ratio != null ? AspectRatio.parse(ratio) : AspectRatio.DEFAULT);
    setAutoFocus(a.getBoolean(CameraAttrs.autoFocus, true));
    // Default flash code 3, which Camera1Controller maps to the auto flash mode.
    setFlash(a.getInt(CameraAttrs.flash, 3));
    a.recycle();
  }
  /**
   * 方向监听回调。
   *
   * @param orientation 方向。
   */
  @Override
  public void onOrientationChanged(int orientation) {
    //更新显示方向。
    options.setDisplayOrientation(orientation);
    // The controller restarts an open camera only when the orientation value changed.
    controller.updateDisplayOrientation();
  }
  /**
   * 预览已就绪的回调。
   *
   * @param texture SurfaceTexture。
   * @param size预览尺寸。
   * @param rotate 纹理旋转角度。
   */
  @Override
  public void onPreviewStarted(SurfaceTexture texture, PreviewSize size, int rotate) {
    // 为预览器设置用来生成渲染的SurfaceTexture。
    previewer.setDataSource(texture);
    // rotate comes straight from the controller, and Camera1Controller passes 0; the scale mode is
    // always CENTER_CROP, with the width and height swap following the landscape state.
    previewer.setRotate(rotate);
    //配置预览器缩放类型。
    previewer.setScaleType(
        ScaleType.CENTER_CROP, orientationHelper.isLandscape(), size
    );
  }
  /**
   * 是否处于横屏状态。
   *
   * @return boolean true表示是，反之不是。
   */
  public boolean isLandscape() {
    return orientationHelper.isLandscape();
  }
  /**
   * 开始预览。
   */
  public void startPreviewAsync() {
    // Posting defers start to the view's message queue, so the camera opens after the current
    // callback returns; start closes any open camera first, so repeated calls reopen it.
    post(new Runnable() {
      @Override
      public void run() {
        controller.start();
      }
    });
  }
  /**
   * 停止预览。
   */
  public void stop() {
    controller.close();
  }
  /**
   * 获取当前帧的图像。
   *
   * @return Bitmap。
   */
  public Bitmap captureBitmap() {
    // The camera is released before the frame is read, so the preview stays stopped until
    // startPreviewAsync is called again.
    stop();
    return previewer.getBitmap();
  }
  /**
   * 获取是否自适应大小属性。
   *
   * @return boolean。
   */
  public boolean getAdjustViewBounds() {
    return options.getAdjustViewBounds();
  }
  /**
   * 获取宽高比属性。
   *
   * @return AspectRatio。
   */
  public AspectRatio getAspectRatio() {
    return options.getAspectRatio();
  }
  /**
   * 获取是否开启自动聚焦。
   *
   * @return boolean。
   */
  public boolean getAutoFocus() {
    return options.isAutoFocus();
  }
  /**
   * 获取相机前后置。
   *
   * @return int。
   */
  public int getFacing() {
    return options.getFacing();
  }
  /**
   * 获取闪光灯模式。
   *
   * @return int。
   */
  public int getFlash() {
    return options.getFlash();
  }

  /**
   * 获取预览器。
   *
   * @return Preview对象。
   */
  public Preview getPreviewer() {
    return previewer;
  }
  //--------------------------------------------------------------------------------------
  //
  //生命周期监听、测测量等。
  //
  //--------------------------------------------------------------------------------------
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (isInEditMode()) return;
    // Orientation tracking needs the window's Display, which is available only once attached; edit
    // mode skips it.
    orientationHelper.enable(getDisplay());
  }
  @Override
  protected void onDetachedFromWindow() {
    if (!isInEditMode()) {
      // Only orientation updates stop on detach; the camera is not closed here.
      orientationHelper.disable();
    }
    super.onDetachedFromWindow();
  }
  @Override
  protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
    super.onLayout(isChanged, left, top, right, bottom);
    // updateSize restarts an open camera when the width or height changed, so chooseOptimalSize
    // runs against the new size.
    options.setSize(previewer.getSize()); //视图大小变化了，更新相机尺寸。
    controller.updateSize();
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (isInEditMode()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // Without adjustViewBounds the normal FrameLayout measuring is used unchanged.
    if (!options.isAdjustViewBounds()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY) {
      AspectRatio ratio = getAspectRatio();
      int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
      // getRatio is width / height, so 4:3 with an exact width of 900 gives a height of 1200,
      // clipped to the parent's limit under AT_MOST.
      int measuredHeight = (int) (measuredWidth * ratio.getRatio());
      if (modeHeight == MeasureSpec.AT_MOST) {
        measuredHeight = Math.min(measuredHeight, MeasureSpec.getSize(heightMeasureSpec));
      }
      super.onMeasure(widthMeasureSpec,
          MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY) {
      AspectRatio ratio = getAspectRatio();
      int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
      // The mirror case: an exact height of 1200 with 4:3 gives 1200 / 1.333 = 900.
      int measuredWidth = (int) (measuredHeight / ratio.getRatio());
      if (modeWidth == MeasureSpec.AT_MOST) {
        measuredWidth = Math.min(measuredWidth, MeasureSpec.getSize(widthMeasureSpec));
      }
      super.onMeasure(
          MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
          heightMeasureSpec);
    } else {
      // When both or neither dimension is exact, the ratio is not applied to the view itself.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    // 计算View宽高都这个比例。
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    AspectRatio ratio = getAspectRatio();
    // In portrait the ratio is flipped, so 4:3 becomes 3:4 before fitting the preview child.
    if (!orientationHelper.isLandscape()) ratio = ratio.inverse();
    // The child is grown to cover the view in both dimensions using integer division: a 1080x1920
    // view with 3:4 fails this test and gets a 1440x1920 child, wider than the view, while a
    // 1080x1200 view gets 1080x1440.
    if (height < width * ratio.getHeight() / ratio.getWidth()) {
      previewer.getView().measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(width * ratio.getHeight() / ratio.getWidth(),
              MeasureSpec.EXACTLY)
      );
    } else {
      previewer.getView().measure(
          MeasureSpec.makeMeasureSpec(height * ratio.getWidth() / ratio.getHeight(),
              MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      );
    }
  }
  //--------------------------------------------------------------------------------------
  //
  //属性设置。
  //
  //--------------------------------------------------------------------------------------
  /**
   * 设置是否自适应大小。
   *
   * @param adjustViewBounds 自适应大小。
   */
  public void setAdjustViewBounds(boolean adjustViewBounds) {
    // Only a real change triggers a new layout pass.
    if (options.isAdjustViewBounds() != adjustViewBounds) {
      options.setAdjustViewBounds(adjustViewBounds);
      requestLayout();
    }
  }
  /**
   * 重置宽高比值。
   *
   * @param ratio AspectRatio。
   */
  public void setAspectRatio(AspectRatio ratio) {
    // Setting an equal ratio does nothing; otherwise the controller restarts an open camera and
    // layout reruns so onMeasure uses the new ratio.
    if (options.getAspectRatio().equals(ratio)) return;
    options.setAspectRatio(ratio);
    controller.updateAspectRatio();
    requestLayout();
  }
  /**
   * 重置自动聚焦。
   *
   * @param autoFocus 自动聚焦。
   */
  public void setAutoFocus(boolean autoFocus) {
    // This and the facing and flash setters store the value unconditionally and leave change
    // detection to the controller.
    options.setAutoFocus(autoFocus);
    controller.updateAutoFocus();
  }
  /**
   * 重置前后置。
   *
   * @param facing Facing。
   */
  public void setFacing(int facing) {
    options.setFacing(facing);
    controller.updateFacing();
  }
  /**
   * 重置闪光灯模式。
   *
   * @param flash Flash。
   */
  public void setFlash(int flash) {
    options.setFlash(flash);
    controller.updateFlash();
  }
}
