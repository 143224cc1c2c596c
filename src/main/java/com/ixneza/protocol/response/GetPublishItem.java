/*
 * Plain mutable record of five values, three strings and two ints, each read and written through
 * its own getter and setter with no checks or conversion.
 */
package com.ixneza.protocol.response;

public class GetPublishItem {

	private String jobinfoid;
	private String jobcontent;
	private String city;
	/**
	 * The two int fields start at 0 and the strings at null until their setters run, so a 0 here
	 * cannot be told apart from a value never set.
	 */
	private int rworkage;
	private int salary;

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getRworkage() {
		return rworkage;
	}

	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

}
