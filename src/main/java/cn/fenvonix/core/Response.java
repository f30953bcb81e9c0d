/*
 * Pairs the raw response bytes with the value parsed from them. Request.parseResponse builds it
 * through the static response factory, passing a null value when no parser is set.
 */
package cn.fenvonix.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Response<T> {
	public static ChangeQuickRedirect changeQuickRedirect;
	protected byte[] entity;
	protected T value;
	/**
	 * Leaves both entity and value null.
	 */
	public Response(){
		
	}
    public Response(byte[] entity,T value){	
    	// The array is stored as given, so getData returns that same array.
    	this.entity = entity;
    	this.value  = value;
    }
    /**
     * 封装result
     */
    public static <T> Response<T> response(byte[] entity,T value){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, value}, null, changeQuickRedirect, true, 527, new Class[]{byte[].class, Object.class}, Response.class);
    	if(proxyResult.isSupported){
    		return (Response) proxyResult.result;
        }
    	return  new Response<T>(entity,value);
    }
    
    /**
     * 获取原始数据
     */
    public byte[] getData(){
    	return entity;
    }
    
    /**
     * 获取返回值
     */
    public T getValue(){
    	return value;
    }
    
    @Override
    public void finalize() throws Throwable {
        
    }
   
}
