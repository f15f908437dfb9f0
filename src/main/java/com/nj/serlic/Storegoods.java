/*
 * Serializable record for one goods item and its shop, which also carries cart and order fields
 * such as amount, shoppingId, addressId, totalprice and tradeId. Every value, including counts and
 * prices, is held as a String, so callers parse and format numbers themselves. Fields are filled
 * one at a time through setters; no constructor or validation ties them together.
 */
package com.nj.serlic;

import java.io.Serializable;

public class Storegoods implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable after compatible changes such as adding or
	 * removing fields.
	 */
	private static final long serialVersionUID = 1L;

	private String userId; // ID

	private String isfav;
	
	/**
	 * Public and written directly rather than through accessors; it defaults to false and, not
	 * being transient, is serialized with the other fields.
	 */
	public boolean isselected;

	private String shopsId; // 商家ID

	private String Createtime; // 创建时间

	private String Updatetime; // 修改时间

	private String Isjoin; // 是否参与活动

	private String Shopscomments; // 商家评语

	private String Shopsarean; // 商家区域

	private String Shopsphone; // 商家电话
	
	private String logo;

	public String getIsfav() {
		return isfav;
	}

	public void setIsfav(String isfav) {
		this.isfav = isfav;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	

	/**
	 * Counts and prices from here on are Strings; a null or non-numeric value passes through
	 * unchanged, and any parsing error shows up only in the caller.
	 */
	private String Salenum; // 销量

	private String Totalnum; // 总量

	private String Soldnum; // 市场价格

	private String Goodsprice; // 售价

	private String Goodsamount; // 现有数量

	/**
	 * Capitalized fields such as this one are assigned in their setters without this., which works
	 * only because the parameter differs in case; renaming a parameter to match its field would
	 * turn the assignment into a self-assignment that does nothing.
	 */
	private String Goodsname;

	private String Shopsname;

	private String Goodstype;

	private String Goodsstatus;

	private String Typename;

	private String goodsId;

	/**
	 * The five image URLs are separate fields rather than a list, and no accessor returns them
	 * together.
	 */
	private String imageurl1;

	private String imageurl2;

	private String imageurl3;

	private String imageurl4;

	private String imageurl5;

	private String unit; // 商品单位

	public String getImageurl1() {
		return imageurl1;
	}

	public void setImageurl1(String imageurl1) {
		this.imageurl1 = imageurl1;
	}

	public String getImageurl2() {
		return imageurl2;
	}

	public void setImageurl2(String imageurl2) {
		this.imageurl2 = imageurl2;
	}

	public String getImageurl3() {
		return imageurl3;
	}

	public void setImageurl3(String imageurl3) {
		this.imageurl3 = imageurl3;
	}

	public String getImageurl4() {
		return imageurl4;
	}

	public void setImageurl4(String imageurl4) {
		this.imageurl4 = imageurl4;
	}

	public String getImageurl5() {
		return imageurl5;
	}

	public void setImageurl5(String imageurl5) {
		this.imageurl5 = imageurl5;
	}

	/**
	 * Four fixed comment slots; each stays null until its own setter is called.
	 */
	private String goodscomment1;
	private String goodscomment2;
	private String goodscomment3;
	private String goodscomment4;

	public String getGoodscomment1() {
		return goodscomment1;
	}

	public void setGoodscomment1(String goodscomment1) {
		this.goodscomment1 = goodscomment1;
	}

	public String getGoodscomment2() {
		return goodscomment2;
	}

	public void setGoodscomment2(String goodscomment2) {
		this.goodscomment2 = goodscomment2;
	}

	public String getGoodscomment3() {
		return goodscomment3;
	}

	public void setGoodscomment3(String goodscomment3) {
		this.goodscomment3 = goodscomment3;
	}

	public String getGoodscomment4() {
		return goodscomment4;
	}

	public void setGoodscomment4(String goodscomment4) {
		this.goodscomment4 = goodscomment4;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * This and the order fields below default to null until a setter fills them.
	 */
	private String addressId;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * totalprice is stored as given; nothing here keeps it in step with Goodsprice or amount.
	 */
	private String totalprice;

	private String tradeId;

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	private String amount; // 购物车的购买数量

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	private String shoppingId;

	public String getShoppingId() {
		return shoppingId;
	}

	public void setShoppingId(String shoppingId) {
		this.shoppingId = shoppingId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getShopsId() {
		return shopsId;
	}

	public void setShopsId(String shopsId) {
		this.shopsId = shopsId;
	}

	public String getShopsname() {
		return Shopsname;
	}

	public void setShopsname(String shopsname) {
		Shopsname = shopsname;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreatetime() {
		return Createtime;
	}

	public void setCreatetime(String createtime) {
		Createtime = createtime;
	}

	public String getUpdatetime() {
		return Updatetime;
	}

	public void setUpdatetime(String updatetime) {
		Updatetime = updatetime;
	}

	public String getIsjoin() {
		return Isjoin;
	}

	public void setIsjoin(String isjoin) {
		Isjoin = isjoin;
	}

	public String getShopscomments() {
		return Shopscomments;
	}

	public void setShopscomments(String shopscomments) {
		Shopscomments = shopscomments;
	}

	public String getShopsarean() {
		return Shopsarean;
	}

	public void setShopsarean(String shopsarean) {
		Shopsarean = shopsarean;
	}

	public String getShopsphone() {
		return Shopsphone;
	}

	public void setShopsphone(String shopsphone) {
		Shopsphone = shopsphone;
	}

	public String getSalenum() {
		return Salenum;
	}

	public void setSalenum(String salenum) {
		Salenum = salenum;
	}

	public String getTotalnum() {
		return Totalnum;
	}

	public void setTotalnum(String totalnum) {
		Totalnum = totalnum;
	}

	public String getSoldnum() {
		return Soldnum;
	}

	public void setSoldnum(String soldnum) {
		Soldnum = soldnum;
	}

	public String getGoodsprice() {
		return Goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		Goodsprice = goodsprice;
	}

	public String getGoodsamount() {
		return Goodsamount;
	}

	public void setGoodsamount(String goodsamount) {
		Goodsamount = goodsamount;
	}

	public String getGoodsname() {
		return Goodsname;
	}

	public void setGoodsname(String goodsname) {
		Goodsname = goodsname;
	}

	public String getGoodstype() {
		return Goodstype;
	}

	public void setGoodstype(String goodstype) {
		Goodstype = goodstype;
	}

	public String getGoodsstatus() {
		return Goodsstatus;
	}

	public void setGoodsstatus(String goodsstatus) {
		Goodsstatus = goodsstatus;
	}

	public String getTypename() {
		return Typename;
	}

	public void setTypename(String typename) {
		Typename = typename;
	}

	/**
	 * Static accessor that returns the constant 1L and touches no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
