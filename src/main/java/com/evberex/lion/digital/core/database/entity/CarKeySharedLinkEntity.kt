/*
 * Defines the Room row for car_key_shared_link, which records a generated sharing link for a
 * vehicle with its business type, token and expiry, kept both as a number and as readable text.
 */
package com.evberex.lion.digital.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 车钥匙分享链接表
 *
 */
@Entity(
    tableName = "car_key_shared_link")
/**
 * The key is the generated uid, so id is a plain column and two rows may share it. Column bizToken
 * keeps camel case, unlike the snake-case names, and raw queries must use it that way.
 */
data class CarKeySharedLinkEntity(
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = true)
    var uid: Long? = null,
    @ColumnInfo(name = "id")
    val id: Long,
    /**
     * 车架号
     */
    @ColumnInfo(name = "vin")
    val vin: String,
    /**
     * 生成链接业务类型
     */
    @ColumnInfo(name = "biz_type")
    val bizType: Int,
    /**
     * 链接业务 token
     */
    @ColumnInfo(name = "bizToken")
    val bizToken: String,
    /**
     * 车钥匙分享链接
     */
    @ColumnInfo(name = "link")
    val link: String,
    /**
     * 分享链接过期时间
     */
    @ColumnInfo(name = "expire_time")
    val expireTime: Long,
    /**
     * 车钥匙分享链接过期时间，以可读的日期时间字符串
     */
    @ColumnInfo(name = "expire_time_string")
    val expireTimeString: String,
)
