package com.evberex.pickup.model.request;

/*
 * 空参数请求实体类
 */
public class EmptyRequest {
}
