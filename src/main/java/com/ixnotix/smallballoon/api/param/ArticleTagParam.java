/*
 * Request parameters for the articleTag API call: the single @AutoParam field holds the tag to
 * query, and getApiName returns the method name for it.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;

public class ArticleTagParam extends BaseParam {
	@AutoParam
	public String article_tag;
	@Override
	public String getApiName() {
		return "shuadan.article.articleTag";
	}

	@Override
	public String toString() {
		return "ArticleTagParam{" +
				"article_tag='" + article_tag + '\'' +
				'}';
	}
}
