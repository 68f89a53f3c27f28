/*
 * Fixes BaseEntity's data type to a list of TopicListBean entries.
 */
package com.evberex.pickup.model;

import java.util.List;

public class TopicListEntity extends BaseEntity<List<TopicListBean>> {


}
