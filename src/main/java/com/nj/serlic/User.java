/*
 * Serializable holder for one delivery address: the recipient's name, phone number, province,
 * address text, numeric type and id. Each field has a plain getter and setter with no checks.
 */
package com.nj.serlic;

import java.io.Serializable;

//用户实体类
public class User implements Serializable{
    private String addressname;//用户地址
   
    /**
     * As an int this field reads 0 until it is set, while the String fields read null.
     */
    private int addresstype;//地址类型
    
    private String phonenumber;//手机号
   
   
    private String name;//收件人的名字
   
    private String privence;//所属省份
    /**
     * The id is kept as a String even though the type is numeric.
     */
    private String addressId;//地址ID
    
    
    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public int getAddresstype() {
		return addresstype;
	}
	public void setAddresstype(int addresstype) {
		this.addresstype = addresstype;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getAddressname() {
		return addressname;
	}
	public void setAddressname(String addressname) {
		this.addressname = addressname;
	}
	public String getPrivence() {
		return privence;
	}
	public void setPrivence(String privence) {
		this.privence = privence;
	}
  
}
