package cn.fenvonix.core;

/**
 * 业务拦截器 
 */
public interface Interceptor {
	/**
	 * execute the interceptor
	 */
    Response intercept(Chain chain)  throws ErrorException;

    /**
     * An interceptor can call chain.proceed(chain.request()) to reach the Performer, or return its
     * own Response. Returning null counts as a failure.
     */
    interface Chain {
    	/**
    	 * get request
    	 */
        Request request();
        
        /**
         * do request
         */
        Response proceed(Request request) throws ErrorException;
    }
}
