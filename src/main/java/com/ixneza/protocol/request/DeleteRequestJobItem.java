/*
 * Wraps one id string. No getter is declared, so the value can be read only from inside the class.
 */
package com.ixneza.protocol.request;

public class DeleteRequestJobItem {
	private String id;
	
	public DeleteRequestJobItem(String id){
		this.id=id;
	}
}
