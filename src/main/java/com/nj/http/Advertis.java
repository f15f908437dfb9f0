/*
 * Serializable bean for one advertisement entry, with five string fields and a plain getter and
 * setter for each, without any checks.
 */
package com.nj.http;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class structure, and any field change
 * makes earlier serialized copies unreadable.
 */
public class Advertis implements Serializable {

	private String shopsId;
	private String goodsId;
	private String adversrc;
	private String advertype;
	private String image;

	public String getShopsId() {
		return shopsId;
	}

	public void setShopsId(String shopsId) {
		this.shopsId = shopsId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getAdversrc() {
		return adversrc;
	}

	public void setAdversrc(String adversrc) {
		this.adversrc = adversrc;
	}

	public String getAdvertype() {
		return advertype;
	}

	public void setAdvertype(String advertype) {
		this.advertype = advertype;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
