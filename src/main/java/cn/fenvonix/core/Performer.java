package cn.fenvonix.core;

public interface Performer {
	
	/**
	 * execute your request
	 */
	public Response execute(Request request) throws ErrorException;
	
}
