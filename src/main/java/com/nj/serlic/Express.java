/*
 * Serializable holder for one step of a shipment's route: the arrival time and the station, both
 * as strings taken as given, with no parsing.
 */
package com.nj.serlic;

import java.io.Serializable;

//物流轨迹实体类
public class Express implements Serializable {
	private String AcceptTime;//到达时间
	private String AcceptStation;//到达站点

	public String getAcceptTime() {
		return AcceptTime;
	}
	public void setAcceptTime(String acceptTime) {
		AcceptTime = acceptTime;
	}
	public String getAcceptStation() {
		return AcceptStation;
	}
	public void setAcceptStation(String acceptStation) {
		AcceptStation = acceptStation;
	}
}
