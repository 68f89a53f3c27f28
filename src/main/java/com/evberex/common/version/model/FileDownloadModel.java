package com.evberex.common.version.model;

import json.JsonField;

/**
 * 文件下载实体类
 */
public class FileDownloadModel {
    /**
     * 当前下载文件大小
     */
    @JsonField("currentSize")
    public long currentSize;
    /**
     * 文件总大小
     */
    @JsonField("totalSize")
    public long totalSize;
    /**
     * 百分比
     */
    @JsonField("percent")
    public float percent;
    /**
     * 是否完成
     */
    @JsonField("isFinish")
    public boolean isFinish;

}
