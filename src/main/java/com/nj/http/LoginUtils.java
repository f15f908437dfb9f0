/*
 * Keeps login and order-count state in static fields shared by the whole process. All of it is
 * read and written through static accessors, except isHasData, which is a public field. Values
 * stay until a setter replaces them or the process ends, and nothing here synchronizes access.
 */
package com.nj.http;

public class LoginUtils {
	private static int waitPay = 0;

	private static int paid = 0;

	private static int sended = 0;

	private static int appr = 0;

	public static boolean isHasData = false;

	private static String token = "";

	private static String username = "";

	private static String password = " ";
	
	/**
	 * Stays -1 until setType is called.
	 */
	private static int type = -1;

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String password) {
		LoginUtils.password = password;
	}

	public static int getType() {
		return type;
	}

	public static void setType(int type) {
		LoginUtils.type = type;
	}

	public static String getUsername() {
		return username;
	}

	public static void setUsername(String username) {
		LoginUtils.username = username;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		LoginUtils.token = token;
	}

	public static int getPaid() {
		return paid;
	}

	public static void setPaid(int paid) {
		LoginUtils.paid = paid;
	}

	public static int getSended() {
		return sended;
	}

	public static void setSended(int sended) {
		LoginUtils.sended = sended;
	}

	public static int getAppr() {
		return appr;
	}

	public static void setAppr(int appr) {
		LoginUtils.appr = appr;
	}

	public static void setWaitPay(int waitPay) {
		LoginUtils.waitPay = waitPay;
	}

	public static int getWaitPay() {
		return waitPay;
	}
}
