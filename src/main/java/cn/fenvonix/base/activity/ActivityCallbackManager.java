/*
 * Tracks ActivityCallback objects in registration order through weak references, and keeps a map
 * from each callback's getIdentifier() value to the same reference. addActivity appends an entry,
 * removeActivity drops both entries, getCurrentActivityCallback reads the newest entry, and the
 * notifyCallbacks overloads walk the list calling onActivityCallback on each live callback. Every
 * public method holds lock while it touches either collection, and removeInternal is only called
 * with it held. Each method first passes its arguments to PatchProxy.proxy and, when the result
 * reports isSupported, uses that result in place of its own body.
 */
package cn.fenvonix.base.activity;

import cn.fenvonix.base.app.ActivityCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Callback管理器，自身不持有强引用对象
 */
public class ActivityCallbackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves only as the monitor for the synchronized blocks; its byte is never read or written.
     */
    private byte[] lock = new byte[1];
    /**
     * key: identifier, value: WeakReference<ActivityCallback>
     */
    private final Map<String, WeakReference<ActivityCallback>> keyedRefs = new HashMap();
    /**
     * The newest entry is last. Entries whose callback has been collected stay in the list, so
     * readers check get() for null.
     */
    private final List<WeakReference<ActivityCallback>> refs = new ArrayList();

    public ActivityCallbackManager() {
    }

    private String identifierOf(ActivityCallback cb) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 327, new Class[]{ActivityCallback.class}, String.class);
        return proxyResult.isSupported ? (String)proxyResult.result : cb.getIdentifier();
    }

    /**
     * The caller must hold lock. It matches by identity, not equals, and removes at most one list
     * entry. It then drops the map entry for the callback's identifier even if no list entry
     * matched.
     */
    private void removeInternal(ActivityCallback cb) {
        if (!PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 329, new Class[]{ActivityCallback.class}, Void.TYPE).isSupported) {
            int index = 0;

            for(int len = this.refs.size(); index < len; ++index) {
                WeakReference<ActivityCallback> ref = this.refs.get(index);
                if (ref.get() != null && ref.get() == cb) {
                    this.refs.remove(index);
                    // Stopping right after remove keeps the index loop from reading past the
                    // shortened list.
                    break;
                }
            }

            String key = this.identifierOf(cb);
            this.keyedRefs.remove(key);
        }
    }

    public void addActivity(ActivityCallback cb) {
        if (!PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 328, new Class[]{ActivityCallback.class}, Void.TYPE).isSupported) {
            synchronized(this.lock) {
                WeakReference<ActivityCallback> ref = new WeakReference(cb);
                String key = this.identifierOf(cb);
                // Re-adding moves a callback to the end: after adding A, B, then A again, refs is
                // [B, A] and A is current.
                if (this.keyedRefs.containsKey(key)) {
                    this.removeInternal(cb);
                }

                this.refs.add(ref);
                this.keyedRefs.put(key, ref);
            }

        }
    }

    public ActivityCallback getCurrentActivityCallback() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 332, new Class[0], ActivityCallback.class);
        if (proxyResult.isSupported) {
            return (ActivityCallback)proxyResult.result;
        } else {
            synchronized(this.lock) {
                int i = this.refs.size() - 1;
                // Returns null for an empty list, and also when the newest entry was collected;
                // earlier entries are not tried.
                return i < 0 ? null : this.refs.get(i).get();
            }
        }
    }

    public void notifyCallbacks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 330, new Class[0], Void.TYPE).isSupported) {
            synchronized(this.lock) {
                Iterator it = this.refs.iterator();

                while(it.hasNext()) {
                    WeakReference<ActivityCallback> ref = (WeakReference)it.next();
                    if (ref.get() != null) {
                        ActivityCallback value = ref.get();
                        // Runs with lock held. A callback that adds or removes on this manager
                        // here changes refs under the iterator, which may then throw
                        // ConcurrentModificationException.
                        value.onActivityCallback(value, null);
                    }
                }

            }
        }
    }

    public void notifyCallbacks(ActivityCallback... callbacks) {
        if (!PatchProxy.proxy(new Object[]{callbacks}, this, changeQuickRedirect, false, 331, new Class[]{ActivityCallback[].class}, Void.TYPE).isSupported) {
            synchronized(this.lock) {
                ActivityCallback except = null;
                // No argument notifies every live callback, and exactly one skips that callback by
                // identity: with refs [A, B, C], passing B notifies A and C. Two or more arguments
                // throw.
                if (callbacks.length == 0) {
                    except = null;
                } else {
                    if (callbacks == null || callbacks.length != 1) {
                        throw new IllegalArgumentException("callbacks only can support one arguments");
                    }

                    except = callbacks[0];
                }

                Iterator it = this.refs.iterator();

                while(it.hasNext()) {
                    WeakReference<ActivityCallback> ref = (WeakReference)it.next();
                    if (ref.get() != null) {
                        ActivityCallback value = ref.get();
                        if (except == null || except != value) {
                            value.onActivityCallback(value, null);
                        }
                    }
                }

            }
        }
    }

    public void removeActivity(ActivityCallback cb) {
        if (!PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 333, new Class[]{ActivityCallback.class}, Void.TYPE).isSupported) {
            synchronized(this.lock) {
                this.removeInternal(cb);
            }
        }
    }
}
