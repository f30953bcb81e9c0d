package cn.fenvonix.core;

/**
 * A true from retry() allows one more attempt. getCurrentRetryCount reports how many have been
 * granted.
 */
public interface RetryPolicy {
	/**
	 * is retry
	 */
	public boolean retry();
	
	/**
	 * get current retry count
	 */
	public int getCurrentRetryCount();
}
