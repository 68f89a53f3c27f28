package com.evberex.common.version.model;

import com.google.gson.annotations.SerializedName;

/**
 * 文件下载实体类
 */
public class FileDownloadModel {
    /**
     * 当前下载文件大小
     */
    @SerializedName("currentSize")
    public long currentSize;
    /**
     * 文件总大小
     */
    @SerializedName("totalSize")
    public long totalSize;
    /**
     * 百分比
     */
    @SerializedName("percent")
    public float percent;
    /**
     * 是否完成
     */
    @SerializedName("isFinish")
    public boolean isFinish;

}
