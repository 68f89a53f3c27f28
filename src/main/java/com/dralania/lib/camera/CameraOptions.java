package com.dralania.lib.camera;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 相机选项信息。
 */
class CameraOptions extends ContextWrapper {

    /**
     * 是否自适应大小。
     */
    boolean adjustViewBounds;
    /**
     * 宽高比。
     */
    private AspectRatio aspectRatio = AspectRatio.DEFAULT;
    /**
     * 自动聚焦。
     */
    private boolean autoFocus;
    /**
     * 相机的大小。
     */
    PreviewSize size;
    /**
     * 相机前后置位。
     */
    private int facing;
    /**
     * 相机闪光灯模式。
     */
    private int flash;

    /**
     * 显示方向。
     */
    private int displayOrientation;

    /**
     * 构造方法。
     *
     * @param base 上下文对象。
     */
    CameraOptions(Context base) {
        // Holds the shared state: the view writes it, and the controller compares it against its
        // own cached copies.
        super(base);
    }

    /**
     * 是否自适应大小。
     *
     * @return boolean。
     */
    public boolean getAdjustViewBounds() {
        return adjustViewBounds;
    }

    /**
     * 获取当前宽高比。
     *
     * @return AspectRatio。
     */
    AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * 获取当前尺寸。
     *
     * @return PreviewSize。
     */
    public PreviewSize getSize() {
        // This is null until setSize. CameraControl.updateSize dereferences it, so setSize must
        // run first, as SCameraView.onLayout does.
        return size;
    }

    /**
     * 获取前后置标记位。
     *
     * @return int，Facing。
     */
    int getFacing(){
        return facing;
    }

    /**
     * 获取需要的闪光灯模式。
     *
     * @return int， Flash。
     */
    int getFlash(){
        return flash;
    }

    /**
     * 显示方向。
     *
     * @return int，0，90，180,270，其中之一。
     */
    int getDisplayOrientation(){
        // One of 0, 90, 180 or 270. isRotated treats only 90 and 270 as swapping axes.
        return displayOrientation;
    }

    /**
     * 是否自适应大小。
     *
     * @return boolean。
     */
    boolean isAdjustViewBounds(){
        // Returns the same field as getAdjustViewBounds.
        return adjustViewBounds;
    }

    /**
     * 是否开启自动聚焦。
     *
     * @return boolean。
     */
    boolean isAutoFocus(){
        return autoFocus;
    }

    /**
     * 是否自适应大小。
     *
     * @param adjustViewBounds boolean。
     */
    public void setAdjustViewBounds(boolean adjustViewBounds){
        this.adjustViewBounds = adjustViewBounds;
    }

    /**
     * 设置宽高比。
     *
     * @param aspectRatio AspectRatio。
     */
        void setAspectRatio(AspectRatio aspectRatio){
        this.aspectRatio = aspectRatio;
    }

    /**
     * 设置自动聚焦。
     *
     * @param autoFocus boolean。
     */
        void setAutoFocus(boolean autoFocus){
        this.autoFocus = autoFocus;
    }

    /**
     * 设置宽高。
     *
     * @param size PreviewSize。
     */
            public  void setSize(PreviewSize size){
        this.size = size;
    }

    /**
     * 设置前后置。
     *
     * @param facing Facing。
     */
        void setFacing(int facing){
        this.facing = facing;
    }

    /**
     * 设置闪光灯模式。
     *
     * @param flash Flash。
     */
        void setFlash(int flash){
        this.flash = flash;
    }

    /**
     * 设置显示方向。
     *
     * @param displayOrientation 0，90，180,270。
     */
        void setDisplayOrientation(int displayOrientation){
        this.displayOrientation = displayOrientation;
    }
}
