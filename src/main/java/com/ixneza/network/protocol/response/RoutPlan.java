/*
 * Holds one bus route option as a title string and three ints for duration, distance and the
 * number of stations passed. It implements Serializable so it can go through Java object
 * serialization.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

public class RoutPlan implements Serializable {

    private String BusTitle;
    private int Duration;
    private int Distance;
    private int PassStationNum;

    /**
     * Leaves BusTitle null and the three ints at 0, to be filled through the setters.
     */
    public RoutPlan(){}

    public RoutPlan(String busTitle,int duration, int distance, int passStationNum) {
        BusTitle = busTitle;
        Duration = duration;
        Distance = distance;
        PassStationNum = passStationNum;
    }

    public String getBusTitle() {
        return BusTitle;
    }

    public void setBusTitle(String busTitle) {
        BusTitle = busTitle;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    public int getPassStationNum() {
        return PassStationNum;
    }

    public void setPassStationNum(int passStationNum) {
        PassStationNum = passStationNum;
    }
}
