/*
 * Defines the Room row for digital_authorization, one authorized key per vehicle. It holds the
 * key's titles, the authorized user's id, phone and name, the validity window, and the share ids
 * with their own token expiry. The unique index on vin and key_id allows at most one row per key
 * per vehicle, while uid stays the generated primary key.
 */
package com.evberex.lion.digital.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 数字汽车钥匙授权
 *
 */
@Entity(
    tableName = "digital_authorization",
    indices = [
        Index(value = ["vin", "key_id"], unique = true)
    ]
)
/**
 * Leave uid null on insert. A repeated vin and key_id pair breaks the unique index. Property
 * expiredTime maps to column expire_time.
 */
data class DigitalAuthorizationEntity(
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = true)
    var uid: Long? = null,

    @ColumnInfo(name = "type")
    val type: Int,

    /**
     * 车架号
     */
    @ColumnInfo(name = "vin")
    val vin: String,

    /**
     * key id
     */
    @ColumnInfo(name = "key_id")
    val keyId: String,

    /**
     * key 主标题
     */
    @ColumnInfo(name = "title")
    val title: String,

    /**
     * key 副标题
     */
    @ColumnInfo(name = "subtitle")
    val subTitle: String,

    /**
     * 用户唯一标识
     */
    @ColumnInfo(name = "authorized_user_id")
    val authorizedUserId: String,

    /**
     * 用户手机号
     */
    @ColumnInfo(name = "authorized_user_phone")
    val authorizedUserPhone: String,

    /**
     * 用户昵称
     */
    @ColumnInfo(name = "authorized_user_name")
    val authorizedUserName: String,

    /**
     * 本地保存的授权生效时间戳
     */
    @ColumnInfo(name = "effect_time")
    val effectTime: Long,

    /**
     * 本地保存的授权过期时间戳
     */
    @ColumnInfo(name = "expire_time")
    val expiredTime: Long,

    /**
     * 分享bizId
     */
    @ColumnInfo(name = "share_biz_id")
    val shareBizId: String,

    /**
     * 分享token
     */
    @ColumnInfo(name = "share_biz_token")
    val shareBizToken: String,

    @ColumnInfo(name = "token_expire_time")
    val tokenExpiredTime: Long,
)
