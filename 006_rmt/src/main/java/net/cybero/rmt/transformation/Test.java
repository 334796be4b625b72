/*
 * Replaces the literal "${text}" in a sample string, quoted with \Q and \E so its symbols are not
 * regex syntax, and prints the result.
 */
package net.cybero.rmt.transformation;

public class Test {
	public static void main(String[] args) {
		String s = "sdfsdf${text}sdfdsf";
		String t = "Wurst";
		String result = s.replaceAll("\\Q${text}\\E", t);
		System.out.println(result);
	}
	
		
}
