/*
 * Pairs two lists in one object; the constructor stores the given references, so later changes to
 * those lists show through here.
 */
package com.evberex.pickup.model;

import java.util.List;

public class CreateBean {
    public List<AdvertisementBean> advertisementBeanList;
    public List<ArticleBean> articleList;

    public CreateBean(List<AdvertisementBean> advertisementBeanList, List<ArticleBean> articleList) {
        this.advertisementBeanList = advertisementBeanList;
        this.articleList = articleList;
    }
}
