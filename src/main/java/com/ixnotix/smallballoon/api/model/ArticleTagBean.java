/*
 * Plain data holder for one article-tag record, with an article id, its tag and its text, each
 * read and written only through the getters and setters below.
 */
package com.ixnotix.smallballoon.api.model;

public class ArticleTagBean {
	private String article_id;
	private String article_tag;
	private String contents;

	public String getArticle_tag() {
		return article_tag;
	}

	public void setArticle_tag(String article_tag) {
		this.article_tag = article_tag;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
