/*
 * Turns response bytes into an instance of clazz; Request.parseResponse passes "UTF-8" as the
 * encoding.
 */
package cn.fenvonix.core;

public interface Parser {
	
	public <T> T parser(String encoding, Class<T> clazz , byte[] data);
	
}
