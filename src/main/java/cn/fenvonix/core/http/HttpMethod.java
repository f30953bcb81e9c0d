/*
 * Integer codes for HTTP verbs, GET = 0 through PATCH = 7, each one more than the previous;
 * applyMethod maps them to verb strings.
 */
package cn.fenvonix.core.http;

/**
 * http 请求方式如GET、POST等
 */
public interface HttpMethod {
	public static final int GET = 0;
	public static final int POST = GET + 1;
	public static final int PUT = POST + 1;
	public static final int DELETE = PUT + 1;
	public static final int HEAD = DELETE + 1;
	public static final int OPTIONS = HEAD + 1;
	public static final int TRACE = OPTIONS + 1;
	public static final int PATCH = TRACE + 1;
}
