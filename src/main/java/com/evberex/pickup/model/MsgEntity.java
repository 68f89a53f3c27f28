/*
 * Fixes BaseEntity's data type to a list of MsgBean entries.
 */
package com.evberex.pickup.model;

import java.util.List;

public class MsgEntity extends BaseEntity<List<MsgBean>>{
}
