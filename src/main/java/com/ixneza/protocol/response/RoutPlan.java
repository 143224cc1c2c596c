/*
 * Serializable value for one transit route option: bus title, duration, distance and count of
 * stations passed, set through either constructor or the setters.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

public class RoutPlan implements Serializable {
	private String BusTitle;
	private int Duration;
	private int Distance;
	private int PassStationNum;

	public RoutPlan() {
		super();
	}
	
	/**
	 * Copies all four arguments straight into the fields; the no-argument constructor instead
	 * leaves the title null and the three ints 0 until the setters run.
	 */
	public RoutPlan(String busTitle, int duration, int distance, int passStationNum) {
		super();
		this.BusTitle = busTitle;
		this.Duration = duration;
		this.Distance = distance;
		this.PassStationNum = passStationNum;
	}
	
	public String getBusTitle() {
		return BusTitle;
	}
	public void setBusTitle(String busTitle) {
		this.BusTitle = busTitle;
	}
	
	public int getDuration() {
		return Duration;
	}
	public void setDuration(int duration) {
		this.Duration = duration;
	}
	
	public int getDistance() {
		return Distance;
	}
	public void setDistance(int distance) {
		this.Distance = distance;
	}
	public int getPassStationNum() {
		return PassStationNum;
	}
	public void setPassStationNum(int passStationNum) {
		this.PassStationNum = passStationNum;
	}
	
}
