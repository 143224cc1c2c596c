/*
 * Builds an XML string by appending markup to one StringBuilder. startTag returns the builder for
 * chaining, and text writes a start tag, the value and an end tag. Names and values are appended
 * as given, with no escaping, and endDocument returns everything written so far.
 */
package com.ixneza.protocol.xml;

public class MsgBuilder {

	protected StringBuilder mBuilder = new StringBuilder();

	public MsgBuilder() {
	}

	public void startDocument(String encoding) {
		if (encoding != null)
			mBuilder.append("<?xml version=\"1.0\" encoding=\""
					+ encoding + "\"?>");
	}

	public String endDocument() {
		return toString();
	}

	public MsgBuilder startTag(String elem) {
		mBuilder.append('<');
		mBuilder.append(elem);
		mBuilder.append('>');
		return this;
	}

	public void endTag(String elem) {
		mBuilder.append("</");
		mBuilder.append(elem);
		mBuilder.append('>');
	}
	
	public MsgBuilder text(String elem, String value) {
		MsgBuilder builder = startTag(elem);
		if(value != null)
			mBuilder.append(value);
		builder.endTag(elem);
		return builder;
	}
	
	public <T> MsgBuilder text(String elem, T value) {
		return text(elem, value.toString());
	}
	
	@Override
	public String toString() {
		return mBuilder.toString();
	}
}
