/*
 * Serializable category record that pairs an id with a display name; Three_itemAdapter shows the
 * name for each row.
 */
package com.nj.serlic;

import java.io.Serializable;

//商品分类实体类
public class Tea implements Serializable {
	private String goodstypeId;//分类ID
	private String typename;//分类名称

	public String getGoodstypeId() {
		return goodstypeId;
	}
	public void setGoodstypeId(String goodstypeId) {
		this.goodstypeId = goodstypeId;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
}
