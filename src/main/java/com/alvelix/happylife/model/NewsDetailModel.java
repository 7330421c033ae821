/*
 * Holds one news or article entry: title, image, id, like and read counts, publish time, web
 * address, description and a recommend flag, all plain values behind getters and setters with no
 * parsing or checks.
 */
package com.alvelix.happylife.model;

import java.io.Serializable;

/**
 * Serializable so an entry can travel through Java serialization; all fields are Strings or a
 * boolean.
 */
public class NewsDetailModel implements Serializable {
	private String title;
	private String imageUrl;
	/**
	 * 新闻id
	 */
	private String id;
	/**
	 * 文章或新闻的点赞数
	 */
	private String likeCount;
	/**
	 *文章或新闻的阅读次数
	 */
	private String readCount;
	/**
	 * 新闻发布时间
	 */
	private String time;

	public String getWebUrl() {
		return webUrl;
	}
	
	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the like count as the raw String it was set with; no number conversion happens here,
	 * and the same holds for the read count.
	 */
	public String getLikeCount() {
		return likeCount;
	}

	public String getReadCount() {
		return readCount;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	private String webUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isRecommad() {
		return isRecommad;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRecommad(boolean isRecommad) {
		this.isRecommad = isRecommad;
	}

	/**
	 * Defaults to false until setRecommad is called.
	 */
	private boolean isRecommad;
	private String des;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
	
	
}
