/*
 * Dispatcher variant that skips the queue and the run loop and hands each task straight to the
 * executor. With the default cached pool, tasks can therefore run at the same time on separate
 * threads.
 */
package cn.fenvonix.core;

import cn.fenvonix.core.RequestClient.RequestTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;

public class SynchronousDispatcher extends Dispatcher {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SynchronousDispatcher(String name) {
		super(name);
	}

	public SynchronousDispatcher(ExecutorService executor) {
		super(executor);
	}

	@Override
	public boolean enqueue(RequestTask task) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 528, new Class[]{RequestTask.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		if (task != null) {
			Logger.d(getClass().getName() + ":" + this, "enqueue");
			// Bypasses the parent's queue and running flag, so this path keeps no ordering between
			// tasks.
			executorService(getName())
					.execute(task);
			return true;
		}
		return false;
	}
	
	@Override
	public synchronized ExecutorService executorService(String name) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 529, new Class[]{String.class}, ExecutorService.class);
		if(proxyResult.isSupported){
			return (ExecutorService) proxyResult.result;
		}
		// Adds a suffix to the name, so a pool built here names its threads "TH Dispatcher <name>
		// Synchronous" outside the time each task renames its thread while it runs.
		return super.executorService(name + " Synchronous");
	}

	@Override
	public void finalize() throws Throwable {
	}
}
