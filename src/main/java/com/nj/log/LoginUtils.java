/*
 * Keeps the session token, the user name and four order-status counts in static fields, so any
 * screen can read what Login stored. The values start at zero or empty, and nothing here resets
 * them. isHasData is public and becomes true once Login has copied counts in.
 */
package com.nj.log;

/**
 * 方便保存和读取各种值
 */
public class LoginUtils {

	private static int waitPay = 0;
	private static int paid = 0;
	private static int sended = 0;
	private static int appr = 0;
	public static boolean isHasData = false;
	private static String token = "";
	private static String username = "";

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
