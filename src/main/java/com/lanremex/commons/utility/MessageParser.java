/*
 * Parses doubles whose exponent is written with D or d, mapping it to e.
 */
package com.lanremex.commons.utility;

public class MessageParser {
	
	public static double parseDouble(String msg) {
		return Double.parseDouble(msg.replace('D', 'e').replace('d', 'e'));
	}
	
}
