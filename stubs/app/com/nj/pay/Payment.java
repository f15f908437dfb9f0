/*
 * STAND-IN: the payment provider's client. The real one talks to the provider's app and servers,
 * which this project cannot have. This one takes no money: it answers "unpaid" to every order,
 * unless a test's own call to setPaid(true) makes it answer "paid".
 */
package com.nj.pay;

public class Payment {

	private static boolean paid = false;

	/**
	 * Asks the provider to pay the amount for the order; true when it was paid.
	 */
	public static boolean pay(String tradeId, double amount) {
		return paid;
	}

	/**
	 * For tests only.
	 */
	public static void setPaid(boolean paid) {
		Payment.paid = paid;
	}
}
