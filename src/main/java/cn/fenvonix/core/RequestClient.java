/*
 * Wraps each enqueued Request with the current Performer and an optional Interceptor in a
 * RequestTask and hands it to a SynchronousDispatcher. The task's run renames the worker thread
 * and calls execute. execute either asks the interceptor, which may call proceed to reach
 * doProcess and the performer, or calls doProcess directly. The outcome goes to doResponse or
 * doFailure, which post the callback to the main looper or call it on the worker thread, and skip
 * it when there is no callback or the request is canceled. Execution repeats while isWait holds
 * and the request is not canceled.
 */
package cn.fenvonix.core;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 请求 client 
 */
public abstract class RequestClient {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read at enqueue time, so setPerform affects only requests enqueued afterwards.
	 */
	protected Performer perform;

	// a synchronous dispatcher
	private Dispatcher dispatcher = new SynchronousDispatcher(getClass()
			.getName());

	public Performer getPerform() {
		return perform;
	}

	public void setPerform(Performer performer) {
		this.perform = performer;
	}

	public void cancel() {

	}

	/**
	 * add a request into the queue
	 */
	public synchronized boolean enqueue(Request request) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { request }, this, changeQuickRedirect, false,
				503, new Class[] { cn.fenvonix.core.Request.class },
				boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Delegates with a null interceptor, so the task calls the performer directly.
		return enqueue(request, null);
	}

	/**
	 * add a request into the queue, handled through the given interceptor
	 * if it is not null
	 */
	public synchronized boolean enqueue(Request request,
			Interceptor interceptor) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
				request, interceptor }, this, changeQuickRedirect, false, 504,
				new Class[] { cn.fenvonix.core.Request.class,
						cn.fenvonix.core.Interceptor.class }, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// A null request returns false without creating a task.
		if (request != null && dispatcher != null) {
			Logger.d(getClass().getName() + ":" + this, "enqueue");
			RequestTask task = new RequestTask(request, getPerform(),
					interceptor);
			// SynchronousDispatcher returns true as soon as the task is handed to its executor,
			// before the task runs.
			return dispatcher.enqueue(task);
		}
		return false;
	}

	@Override
	public void finalize() throws Throwable {
	}

	/** Request 执行者 */
	public static class RequestTask implements Interceptor.Chain, Runnable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Request request;
		private Interceptor interceptor;
		private Performer performer;
		protected final String name;

		public RequestTask(String name) {
			this.name = System.currentTimeMillis() + "";
		}

		public RequestTask(Request request, Performer performer) {
			this(request, performer, null);
		}

		public RequestTask(Request request, Performer performer,
				Interceptor interceptor) {
			this.request = request;
			this.performer = performer;
			this.interceptor = interceptor;

			// Used as the worker thread's name while the task runs; it joins the creation time in
			// milliseconds with the toString of the request, performer and interceptor.
			name = System.currentTimeMillis() + ":" + request + ":" + performer
					+ ":" + interceptor;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Request request() {
			return request;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Response proceed(Request request) throws ErrorException {
			PatchProxyResult proxyResult = PatchProxy.proxy(
					new Object[] { request }, this, changeQuickRedirect, false,
					510, new Class[] { cn.fenvonix.core.Request.class },
					Response.class);
			if (proxyResult.isSupported) {
				return (Response) proxyResult.result;
			}
			// The request passed in here, which an interceptor may swap for another, is the one
			// performed; callbacks still go to the task's own request.
			return doProcess(request);
		}

		private Response doProcess(Request request) throws ErrorException {
			PatchProxyResult proxyResult = PatchProxy.proxy(
					new Object[] { request }, this, changeQuickRedirect, false,
					507, new Class[] { cn.fenvonix.core.Request.class },
					Response.class);
			if (proxyResult.isSupported) {
				return (Response) proxyResult.result;
			}
			Logger.d(getClass().getName() + ":" + this, "doProccess");
			// A missing performer is reported as an ErrorException with STATE_PERFORM_ERROR, which
			// execute catches and passes to doFailure.
			if (performer == null) {
				ErrorException e = new ErrorException("perform is null");
				e.setState(ErrorException.STATE_PERFORM_ERROR);
				throw e;
			} else {
				return performer.execute(request);
			}
		}

		private void doResponse(final Request request, final Response response) {
			if (PatchProxy.proxy(new Object[] { request, response }, this,
					changeQuickRedirect, false, 508, new Class[] {
							cn.fenvonix.core.Request.class,
							cn.fenvonix.core.Response.class }, void.class).isSupported) {
				return;
			}
			Logger.d(getClass().getName() + ":" + this,
					"doResponse:" + request.getCallback());
			// Checked again inside the posted runnable, because cancel or a callback change can
			// happen between posting and the main thread running it.
			if (request.getCallback() != null && !request.isCancel()) {
				if (request.isUICallback()) {
					// A new Handler on the main looper is made for each delivery; the worker does
					// not wait for the callback and goes on with its next round or task.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void run() {
							if (PatchProxy.proxy(new Object[0], this,
									changeQuickRedirect, false, 511,
									new Class[0], void.class).isSupported) {
								return;
							}
							if (request.getCallback() != null
									&& !request.isCancel()) {
								// Exceptions thrown by the callback are printed and dropped, so
								// they do not escape into the main looper.
								try {
									request.getCallback().onResponse(request,
											response);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				} else {
					if (request.getCallback() != null && !request.isCancel()) {
						// On the worker thread, a throwing callback is caught here so that it does
						// not end the repeat loop.
						try {
							request.getCallback().onResponse(request, response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		private void doFailure(final Request request, final ErrorException error) {
			if (PatchProxy.proxy(new Object[] { request, error }, this,
					changeQuickRedirect, false, 509, new Class[] {
							cn.fenvonix.core.Request.class,
							cn.fenvonix.core.ErrorException.class }, void.class).isSupported) {
				return;
			}
			Logger.d(getClass().getName() + ":" + this, "doFailure");
			// Mirrors doResponse, but calls onFailure.
			if (request.getCallback() != null && !request.isCancel()) {
				if (request.isUICallback()) {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void run() {
							if (PatchProxy.proxy(new Object[0], this,
									changeQuickRedirect, false, 512,
									new Class[0], void.class).isSupported) {
								return;
							}
							if (request.getCallback() != null
									&& !request.isCancel()) {
								try {
									request.getCallback().onFailure(request,
											error);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				} else {
					if (request.getCallback() != null && !request.isCancel()) {
						try {
							request.getCallback().onFailure(request, error);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		public void execute() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
					false, 506, new Class[0], void.class).isSupported) {
				return;
			}
			Logger.d(getClass().getName() + ":" + this, "execute start");
			if (request != null) {
				// Runs at least once and repeats while isWait is true and the request is not
				// canceled, delivering a callback each round. For example, isWait answering true,
				// true, false gives three performs and three callbacks.
				do {
					try {
						if (interceptor != null) {
							// The interceptor receives this task as its Chain and may return its
							// own Response without calling proceed.
							Response response = interceptor.intercept(this);
							if (response != null) {
								doResponse(request, response);
							} else {
								Logger.d(
										getClass().getName() + ":" + this,
										"response null");
								// A null result from the interceptor becomes a failure with
								// STATE_INTERCEPTOR_ERROR.
								ErrorException error = new ErrorException();
								error.setState(ErrorException.STATE_INTERCEPTOR_ERROR);
								doFailure(request, error);
							}
						} else {
							Response response = doProcess(request);
							if (response != null) {
								doResponse(request, response);
							} else {
								// A null result from the performer fails with the default
								// STATE_UNKNOWN.
								ErrorException error = new ErrorException();
								doFailure(request, error);
							}
						}
					} catch (ErrorException e) {
						// Only ErrorException is caught here. Any other exception leaves execute
						// and run, after run restores the thread name.
						e.printStackTrace();
						doFailure(request, e);
					}
				} while (request.isWait() && !request.isCancel());
			}
			Logger.d(getClass().getName() + ":" + this, "execute end");
		}

		@Override
		public void finalize() throws Throwable {
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
					false, 505, new Class[0], void.class).isSupported) {
				return;
			}
			// The executor reuses threads, so the original name is saved and restored in finally,
			// even when execute throws.
			String oldName = Thread.currentThread().getName();
			Logger.d(getClass().getName() + ":" + this, "run");
			Thread.currentThread().setName(name);
			try {
				execute();
			} finally {
				Thread.currentThread().setName(oldName);
			}

		}
	}
}
