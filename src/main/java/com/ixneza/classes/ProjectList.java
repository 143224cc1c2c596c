/*
 * Mutable value object holding a name, position, time and info as Strings. The only constructor
 * sets all four together, and each can later be replaced through its setter.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members. Adding or
 * removing a member changes that id, and copies serialized before the change then fail to
 * deserialize.
 */
public class ProjectList implements Serializable {

	/**
	 * 项目名称
	 */
	private String projectname;
	/**
	 * 项目职位
	 */
	private String projectposition;
	/**
	 * 项目时间
	 */
	private String projecttime;
	/**
	 * 项目信息
	 */
	private String projectinfo;
	public ProjectList(String projectname, String projectposition,
			String projecttime, String projectinfo) {
		super();
		this.projectname = projectname;
		this.projectposition = projectposition;
		this.projecttime = projecttime;
		this.projectinfo = projectinfo;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getProjectposition() {
		return projectposition;
	}
	public void setProjectposition(String projectposition) {
		this.projectposition = projectposition;
	}
	public String getProjecttime() {
		return projecttime;
	}
	public void setProjecttime(String projecttime) {
		this.projecttime = projecttime;
	}
	public String getProjectinfo() {
		return projectinfo;
	}
	public void setProjectinfo(String projectinfo) {
		this.projectinfo = projectinfo;
	}
	
	
}
