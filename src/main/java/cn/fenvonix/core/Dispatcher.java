/*
 * Collects RequestTasks in a queue and runs them on a worker loop that it submits to an executor.
 * enqueue adds a task under the object lock and, if running is false, sets it and submits this
 * object. run drains the queue, waiting up to a second for more work, and exits when a locked
 * re-check finds the queue empty. The queue and running flag are shared by enqueue callers and the
 * worker. The executor is either passed in or built lazily as a cached pool.
 */
package cn.fenvonix.core;

import cn.fenvonix.core.RequestClient.RequestTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求分发器 
 */
public class Dispatcher implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Unbounded FIFO queue; tasks are taken in the order they were added.
	 */
	private final BlockingQueue<RequestTask> queue;
	private final String name;
	private ExecutorService executor;

	private RequestTask currentTask;
	/**
	 * Set by enqueue before it submits the loop and cleared when run exits, so enqueue submits a
	 * new loop only while none is marked running.
	 */
	private volatile boolean running = false;

	public Dispatcher(String name) {
		this.name = name;
		this.queue = new LinkedBlockingQueue<RequestTask>();
	}

	public Dispatcher(ExecutorService executor) {
		this.executor = executor;
		this.name = "";
		this.queue = new LinkedBlockingQueue<RequestTask>();
	}

	public boolean enqueue(RequestTask task) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 514, new Class[]{RequestTask.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		if (task != null) {
			// Adding the task and testing running under this lock pairs with run's locked
			// empty-queue check.
			synchronized (this) {
				Logger.d(getClass().getName() + ":" + this, "enqueue");
				Logger.i(getClass().getName() + ":" + this, "enter:" + task);
				queue.add(task);
				if (!running) {
					running = true;
					executorService(getName()).execute(this);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Synchronized so that concurrent first calls build one executor. The name only matters on the
	 * call that creates it, and a non-null executor passed to the constructor is returned as it
	 * is.
	 */
	public synchronized ExecutorService executorService(String name) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 516, new Class[]{String.class}, ExecutorService.class);
		if(proxyResult.isSupported){
			return (ExecutorService) proxyResult.result;
		}
		if (executor == null) {
			/**
			 * a cached thread pool: threads are created as needed, and the
			 * threads beyond the core one are recovered after being idle
			 * for 60 seconds.
			 */
			executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60,
					TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
					threadFactory("TH Dispatcher " + name, false));
		}
		return executor;
	}
	
	/**
	 * Every thread from this factory gets the same name and the given daemon flag.
	 */
	public static ThreadFactory threadFactory(final String name,
			final boolean daemon) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, new Byte(daemon ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 517, new Class[]{String.class, boolean.class}, ThreadFactory.class);
		if(proxyResult.isSupported){
			return (ThreadFactory) proxyResult.result;
		}
		return new ThreadFactory() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Thread newThread(Runnable runnable) {
				PatchProxyResult threadProxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 518, new Class[]{Runnable.class}, Thread.class);
				if(threadProxyResult.isSupported){
					return (Thread) threadProxyResult.result;
				}
				Thread result = new Thread(runnable, name);
				result.setDaemon(daemon);
				return result;
			}
		};
	}

	public String getName() {
		return name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 515, new Class[0], void.class).isSupported){
			return;
		}
		try {
			while (true) {
				// Waiting up to one second lets the same worker pick up tasks that arrive soon
				// after the queue empties, instead of exiting and being resubmitted.
				RequestTask task = queue.poll(1, TimeUnit.SECONDS);
				if (task == null) {
					synchronized (this) {
						// Re-check under the lock enqueue holds: a task added after the timed poll
						// but before running is cleared would otherwise stay queued with no loop
						// to run it, because enqueue saw running as true.
						task = queue.poll();

						if (task == null) {
							running = false;
							break;
						}
					}
				}

				Logger.i(getClass().getName() + ":" + this, "enter:"
						+ task);
				if (task != null) {
					// Tasks run on this worker thread itself, so a slow task delays every task
					// behind it.
					task.run();
				}
			}
		} catch (InterruptedException e) {
			// Interruption ends the loop; queued tasks wait for the loop that the next enqueue
			// starts, since finally clears running.
			Logger.d(getClass().getName() + ":" + this, "e:" + e.getMessage());

		} finally {
			running = false;
		}
	}
	
	@Override
	public void finalize() throws Throwable {
        
    }
}
