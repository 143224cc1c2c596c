/*
 * Carries userid, name, the ints sex and age, position and telephone; sex and age sit together in
 * the constructor, so swapping them compiles and sends each under the other's key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class UpdateUserInfoRequest {
	private String userid;
	private String name;
	private int sex;
	private int age;
	private String position;
	private String telephone;

	public UpdateUserInfoRequest(String userid, String name, int sex, int age, String position, String telephone) {
		this.userid = userid;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.position = position;
		this.telephone = telephone;
	}
}
