/*
 * Serializable holder for one topic string, with a getter and setter.
 */
package com.nj.http;

import java.io.Serializable;

public class Infor implements Serializable {

	String topic;

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

}
