/*
 * Reads XML messages into DOM documents and pulls values out of them. parse builds the tree, and
 * the lookup helpers find the first element with a given tag, or the first direct child with a
 * given name. They return that node or its text, and some pass the text through Base64Util.
 * extract cuts a substring between two markers in a raw string without parsing it.
 */
package com.ixneza.protocol.xml;

import android.text.TextUtils;

import com.ixneza.util.Base64Util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/***
 * xml内容解析类
 * **/
public class MsgParser {

	/***
	 * 创建xml解析抽象语法树
	 * 
	 * @param xmlMsg
	 *            传入的参数
	 * **/
	public static Document parse(String xmlMsg) {
		try {
			DocumentBuilderFactory dbfactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = dbfactory.newDocumentBuilder();
			// 不解析外部实体
			docBuilder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputSource isr = new InputSource(new StringReader(xmlMsg));
			return docBuilder.parse(isr);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parse or configuration error is printed and turned into null, so callers must check
		// for it.
		return null;
	}

	/***
	 * 筛选消息标识，暂时没想到具体标识
	 * 
	 * @param xml
	 *            消息内容
	 * **/
	public static boolean siftMsg(String xml) {
		// Accepts every message; the argument is not examined.
		return true;
	}

	/***
	 * 用循环查找指定节点下子节点的内容
	 * **/
	public static String findByTag(Document document, String element,
			String nextTag) {
		// Only the first element with this tag in document order is searched, and only its direct
		// children.
		NodeList nodeList = document.getElementsByTagName(element);
		if (nodeList.getLength() > 0) {
			final Node rootNode = nodeList.item(0);
			Node node = rootNode.getFirstChild();
			while (node != null) {
				if (node.getNodeName().equals(nextTag)) {
					// Each two-backslash sequence in the text becomes one slash, so a\\b yields
					// a/b.
					return node.getTextContent().replace("\\\\", "/");
				}
				node = node.getNextSibling();
			}
		}
		return null;
	}

	// / <summary>
	// / 获取子节点
	// / </summary>
	// / <param name="node">节点</param>
	// / <param name="name">名称</param>
	// / <returns>子节点</returns>
	public static Node getChildNode(Node node, String name) {
		if (node == null)
			return null;
		Node child = node.getFirstChild();
		while (child != null) {
			if (child.getNodeName().equals(name))
				return child;
			child = child.getNextSibling();
		}
		return null;
	}

	public static String getChildNodeContent(Node node, String name) {
		Node child = getChildNode(node, name);
		return (child == null ? null : child.getTextContent());
	}

	public static int getIntContent(Node node, String name, int def) {
		// A missing child gives null content, which is passed to the decoder together with def.
		String content = getChildNodeContent(node, name);
		return Base64Util.IntBase64Decode(content, def);
	}

	/***
	 * 获取指定节点
	 * **/
	public static Node getNodeByName(Document document, String name) {
		NodeList nodeList = document.getElementsByTagName(name);
		return (nodeList.getLength() > 0) ? nodeList.item(0) : null;
	}

	/***
	 * 获取指定父节点下的子节点
	 * **/
	public static Node getNodeByName(Document document, String pname,
			String nextName) {
		NodeList nodeList = document.getElementsByTagName(pname);
		if (nodeList.getLength() > 0) {
			final Node rootNode = nodeList.item(0);
			Node node = rootNode.getFirstChild();
			while (node != null) {
				if (node.getNodeName().equals(nextName)) {
					return node;
				}
				node = node.getNextSibling();
			}
		}
		return null;
	}

	/***
	 * 获取文本内容
	 * **/
	public static String getTextContent(Node node, String name) {
		Node child = getChildNode(node, name);
		// Returns null when the child is missing, otherwise its text decoded by Base64Util.
		return (child == null ? null : Base64Util.Base64Decode(child
				.getTextContent()));
	}

	/**
	 * 获取字符串
	 */
	public static String extract(String src, String prefix, String postfix) {
		String sAttr = null;
		int nStart = 0;

		// An empty prefix starts the cut at 0; prefix must not be null, since its length is read
		// below.
		if (!TextUtils.isEmpty(prefix)) {
			nStart = src.indexOf(prefix);
			if (nStart < 0) {
				return sAttr;
			}
		}

		nStart = nStart + prefix.length();
		int nEnd = src.length();
		if (!TextUtils.isEmpty(postfix)) {
			// The postfix is searched for only after the prefix, and an empty postfix cuts to the
			// end. For src a=[x], prefix [ and postfix ], the cut runs from 3 to 4 and gives x.
			nEnd = src.indexOf(postfix, nStart);
			if (nEnd < 0) {
				return sAttr;
			}
		}
		sAttr = src.substring(nStart, nEnd);
		return sAttr;
	}
}
