package com.solrebex.teamasala;

import java.io.Serializable;

/**
 * 每个条目的内容
 */
public class Items implements Serializable {
    /**
     * A fresh Items has empty text fields and zero ints. Fields become null only if a setter is
     * given null, as getString does for SQL NULL. All fields are Strings or ints, so default
     * serialization covers them.
     */
    private String contentId = "";// id值
    private int priority = 0;// 优先等级
    private String contentTitle = "";// 条目的标题
    private String contentShortDesc = "";// 简要说明
    private String contentText = "";// 文本内容
    private String contentImage = "";// 图片
    /**
     * Tags hold the Tags column, separated by commas. No DbAccess query fills category, so it
     * stays empty for rows loaded from the database.
     */
    private String contentTags = "";// 标签内容
    private String contentCategory = "";// 分类
    /**
     * Holds the Likes column; getFavoriteContent treats 1 as a favorite.
     */
    private int contentFavorite = 0;// 收藏状态

    /**
     * constructor
     */
    public Items() {
    }

    /**
     * Sets content id.
     *
     * @param contentId the content id
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Gets content id.
     *
     * @return the content id
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Sets priority.
     *
     * @param priority the priority
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Gets priority.
     *
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Sets content title.
     *
     * @param contentTitle the content title
     */
    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * Gets content title.
     *
     * @return the content title
     */
    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * Sets content short desc.
     *
     * @param contentShortDesc the content short desc
     */
    public void setContentShortDesc(String contentShortDesc) {
        this.contentShortDesc = contentShortDesc;
    }

    /**
     * Gets content short desc.
     *
     * @return the content short desc
     */
    public String getContentShortDesc() {
        return contentShortDesc;
    }

    /**
     * Sets content text.
     *
     * @param contentText the content text
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Gets content text.
     *
     * @return the content text
     */
    public String getContentText() {
        return contentText;
    }

    /**
     * Sets content image.
     *
     * @param contentImage the content image
     */
    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    /**
     * Gets content image.
     *
     * @return the content image
     */
    public String getContentImage() {
        return contentImage;
    }

    /**
     * Sets content tags.
     *
     * @param contentTags the content tags
     */
    public void setContentTags(String contentTags) {
        this.contentTags = contentTags;
    }

    /**
     * Gets content tags.
     *
     * @return the content tags
     */
    public String getContentTags() {
        return contentTags;
    }

    /**
     * Sets content category.
     *
     * @param contentCategory the content category
     */
    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    /**
     * Gets content category.
     *
     * @return the content category
     */
    public String getContentCategory() {
        return contentCategory;
    }

    /**
     * Sets content favorite.
     *
     * @param contentFavorite the content favorite
     */
    public void setContentFavorite(int contentFavorite) {
        this.contentFavorite = contentFavorite;
    }

    /**
     * Gets content favorite.
     *
     * @return the content favorite
     */
    public int getContentFavorite() {
        return contentFavorite;
    }
}
