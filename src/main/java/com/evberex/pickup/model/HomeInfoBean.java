/*
 * Groups three home-page lists in one object. The constructor stores the given list references
 * without copying, so later changes to those lists show through here, and a null argument stays
 * null.
 */
package com.evberex.pickup.model;

import java.util.List;

public class HomeInfoBean {

    public List<TopicListBean> topicList;
    public List<AdvertisementBean> advertisementBeanList;
    public List<ArticleBean> articleList;

    public HomeInfoBean(List<TopicListBean> topicList, List<AdvertisementBean> advertisementBeanList, List<ArticleBean> articleList) {
        this.topicList = topicList;
        this.advertisementBeanList = advertisementBeanList;
        this.articleList = articleList;
    }
}
