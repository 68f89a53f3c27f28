package com.dralania.lib.camera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.view.View;

/**
 * 预览器接口。
 */
public interface Preview {

    /**
     * 获取预览器视图。
     *
     * @return View。
     */
    View getView();

    /**
     * 获取当前帧数据。
     *
     * @return 捕获到的图像。
     */
    Bitmap getBitmap();

    /**
     * 获取当前设定的EGLContext
     *
     * @return 如果有的话那么返回，如果没有那么返回null。
     */
    EGLContext getEglContext();

    /**
     * 配置SurfaceTexture。
     *
     * @param texture SurfaceTexture。
     */
    void setDataSource(SurfaceTexture texture);

    /**
     * 获取预览尺寸。
     *
     * @return PreviewSize。
     */
    PreviewSize getSize();


    /**
     * 设置渲染器。
     *
     * @param renderer 渲染器。
     */
    void setRenderer(Renderer renderer);

    /**
     * 获取自定义的渲染器。
     *
     * @return Renderer。
     */
    Renderer getRenderer();

    /**
     * 设置纹理旋转角度。
     * <p>
     * 可选值：0, 90, 180, 270。
     *
     * @param rotate 角度。
     */
    void setRotate(int rotate);

    /**
     * 配置缩放类型。
     *
     * @param scaleType 缩放类型。
     * @param needRotate 是否需要宽高交换。
     * @param previewSize 预览尺寸。
     */
    void setScaleType(ScaleType scaleType, boolean needRotate, PreviewSize previewSize);

    /**
     * TextureRenderer。
     */
    interface Renderer extends com.dralania.lib.opengles.texture.TextureRenderer {

        /**
         * 设置数据源SurfaceTexture。
         *
         * @param value SurfaceTexture。
         */
        void setDataSource(SurfaceTexture value);

        /**
         * 设置旋转角度。
         *
         * @param value 角度 0/90/180/270。
         */
        void setRotate(int value);

        /**
         * 配置缩放类型。
         *
         * @param scaleType 缩放类型。
         * @param needRotate 是否需要宽高交换。
         * @param previewSize 预览尺寸。
         * @param viewSize 控件尺寸。
         */
        void configureScale(ScaleType scaleType, boolean needRotate, PreviewSize previewSize, PreviewSize viewSize);

        /**
         * 获取纹理ID。
         *
         * @return int ID。
         */
        int getTextureId();
    }
}
