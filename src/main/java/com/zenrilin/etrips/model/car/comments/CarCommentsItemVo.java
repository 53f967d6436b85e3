/*
 * Getter-only comment row filled by Gson. rank is a string score and needs parsing before numeric
 * use.
 */
package com.zenrilin.etrips.model.car.comments;

/**
 * 车主评论
 */
public class CarCommentsItemVo {

    private String userName;
    private String rank;  /*评分*/
    private String comment;  /*评论内容*/
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public String getRank() {
        return rank;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }
}
