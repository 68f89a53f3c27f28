/*
 * Binds BaseEntity's type parameter to UserDetailBean and adds no members.
 */
package com.evberex.pickup.model;

import java.io.Serializable;

public class UserDetailEntity extends BaseEntity<UserDetailBean> implements Serializable {


}
