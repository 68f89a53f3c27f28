/*
 * Holds one article in public fields. browseCount is a String while commentCount and likeCount are
 * ints, and isFollow and isLike are int flags, not booleans. images is null until filled. Unset
 * ints read as zero, so a missing count cannot be told apart from a real zero.
 */
package com.evberex.pickup.model;

import java.util.List;

public class ArticleBean {

    public String accountAvatar;
    public String accountDescription;
    public String accountIcon;
    public String accountId;
    public String accountName;
    public String address;
    public String browseCount;
    public int commentCount;
    public String content;
    public String createTime;
    public String id;
    public List<String> images;
    public int isFollow;
    public int isLike;
    public int likeCount;
    public String mainImage;
    public int postFrom;
    public int postType;
    public String releaseTime;
    public int releaseType;
    public String title;
    public String topicDetailId;
    public String topicId;
    public String topicName;
    public int type;
    public String videoImageUrl;
    public String videoUrl;

}
