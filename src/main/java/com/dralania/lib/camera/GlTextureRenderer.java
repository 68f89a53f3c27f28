/*
 * Draws a 2D texture over the whole viewport as a two-triangle strip. initialize compiles a
 * pass-through shader pair and uploads position and texture coordinates into one vertex buffer
 * object; draw binds that program, the buffer and the given texture on unit 0 and issues the draw
 * call; release deletes the program and buffer after the base class cleanup. draw uses the
 * program, handles and buffer id set by initialize, so initialize has to run first.
 */
package com.dralania.lib.camera;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GlTextureRenderer extends GlRenderer {
    /**
     * 顶点坐标信息数据。
     */
    private final float[] vertexCoords = new float[]{
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f
    };
    /**
     * 纹理映射坐标信息数据。
     */
    private final float[] textureCoords = new float[]{
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f
    };
    /**
     * 顶点坐标数据并转化为Buffer。
     */
    private final FloatBuffer vertexBuffer = gles.GlesUtil.createFloatBuffer(vertexCoords);
    /**
     * 纹理映射数据并转化为Buffer。
     */
    private final FloatBuffer textureBuffer = gles.GlesUtil.createFloatBuffer(textureCoords);
    /**
     * GLSL程序ID。
     */
    private int programId;
    /**
     * GLSL属性：顶点坐标的位置。
     */
    private int positionHandle;
    /**
     * GLSL属性：纹理位置。
     */
    private int texCoordHandle;
    /**
     * 顶点坐标的VBO索引。
     */
    private int vertexBufferId;
    /**
     * 纹理采样器ID。
     */
    private int textureLocation;

    public GlTextureRenderer(Context context) {
        super(new GlContext(context));
    }

    private void createVertexBuffer() {
        final int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        vertexBufferId = buffers[0];
        // 绑定到VBO。
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Reserves (8 + 8) * 4 = 64 bytes without data; the two calls below fill positions at byte
        // 0 and texture coordinates at byte 32.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                (vertexCoords.length + textureCoords.length) * 4,
                null,
                GLES20.GL_STATIC_DRAW);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER,
                0,
                vertexCoords.length * 4,
                vertexBuffer);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER,
                vertexCoords.length * 4,
                textureCoords.length * 4,
                textureBuffer);
        // 解绑。
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    private void createProgram() {
        // The vertex shader passes positions through unchanged and forwards each texture
        // coordinate to the fragment shader, which samples uTexture at it.
        String vertexShader = "attribute vec4 aVertexPosition;\n" +
                "    attribute vec2 aTexturePosition;\n" +
                "    varying vec2 vPosition;\n" +
                "    void main() {\n" +
                "        vPosition = aTexturePosition;\n" +
                "        gl_Position = aVertexPosition;\n" +
                "    }";
        String fragmentShader = "precision mediump float;\n" +
                "varying vec2 vPosition;\n" +
                "uniform sampler2D uTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor=texture2D(uTexture, vPosition);\n" +
                "}";
        programId = gles.GlesUtil.createProgram(vertexShader, fragmentShader);
        // 获取其他的Handle。
        positionHandle = GLES20.glGetAttribLocation(programId, "aVertexPosition");
        texCoordHandle = GLES20.glGetAttribLocation(programId, "aTexturePosition");
        // These names must match the shader sources above; a name not found yields -1.
        textureLocation = GLES20.glGetUniformLocation(programId, "uTexture");
    }

    @Override
    public void initialize() {
        super.initialize();
        createProgram();
        createVertexBuffer();
    }

    @Override
    public void release() {
        super.release();
        // Zero means the object was never created, so its deletion is skipped.
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
        }
        if (vertexBufferId != 0) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
        }
    }

    @Override
    protected void draw(int textureId) {
        // 切换到着色器程序。
        GLES20.glUseProgram(programId);
        // 激活纹理单元，并绑定纹理。
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binding on unit 0 pairs with glUniform1i(textureLocation, 0) below, which points the
        // sampler at that unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // 绑定到VertexBuffer。
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // 设置顶点坐标属性，偏移量为0。
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Vertices run top-left, bottom-left, top-right, bottom-right, so the strip covers the
        // clip square -1..1 and texture coordinate (0, 1) lands top-left; the stride of 8 bytes is
        // two floats per vertex, starting at byte 0.
        GLES20.glVertexAttribPointer(positionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                0);
        // 设置纹理坐标属性，偏移量为顶点数据的大小。
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // Texture coordinates start at vertexCoords.length * 4 = 32 bytes; each attribute pointer
        // keeps the buffer bound when it was set, so unbinding afterwards does not detach it.
        GLES20.glVertexAttribPointer(texCoordHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                vertexCoords.length * 4);
        // 解绑。
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // 传递纹理采样器，希望是左侧纹理单元0中绑定的纹理。
        GLES20.glUniform1i(textureLocation, 0);
        // 绘制Triangle Strip。
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // 解绑纹理。
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
