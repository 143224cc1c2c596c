/*
 * Built through setters, one per field. code can also be read back through its getter.
 */
package com.ixneza.classes;

/**
 * Region row of RegisonCacheUtil.
 */
public class RegionInfo {
	private String fatherid;
	private String id;
	private String name;
	private String code;

	public void setFatherid(String fatherid) {
		this.fatherid = fatherid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
