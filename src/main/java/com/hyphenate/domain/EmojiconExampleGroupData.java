/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.hyphenate.domain;

public class EmojiconExampleGroupData {
}
