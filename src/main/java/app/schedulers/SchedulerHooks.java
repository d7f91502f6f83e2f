package app.schedulers;

import java.util.concurrent.Callable;

import s3.e_2;

import u3.b_2;

import v3.d_2;

/** Optional hooks applied when schedulers are created or handed out. */
public final class SchedulerHooks {
	private static volatile d_2<Callable<e_2>, e_2> initHook;

	private static volatile d_2<e_2, e_2> schedulerHook;

	/**
	 * Any Throwable from the hook, checked or not, goes through b_2.a and the result is thrown.
	 */
	static <T, R> R applyHook(d_2<T, R> f, T value) {
		try {
			return f.apply(value);
		} catch (Throwable ex) {
			throw b_2.a(ex);
		}
	}

	/**
	 * Applies the init hook to the supplied scheduler callable.
	 * 
	 * @param f
	 *            the function to apply
	 * @param s
	 *            the supplied scheduler callable
	 * @return the resulting scheduler
	 */
	static e_2 applyInitHook(d_2<Callable<e_2>, e_2> f, Callable<e_2> s) {
		e_2 s1 = applyHook(f, s);
		// Thrown outside any try, so this NullPointerException is not passed to b_2.a.
		if (s1 == null) {
			throw new NullPointerException("Scheduler Callable returned null");
		}
		return s1;
	}

	/**
	 * Used when no init hook is set. The null check sits inside the try, so its
	 * NullPointerException also goes through b_2.a.
	 */
	static e_2 invokeScheduler(Callable<e_2> c) {
		try {
			e_2 s = c.call();
			if (s == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
			return s;
		} catch (Throwable e) {
			throw b_2.a(e);
		}
	}

	public static e_2 initScheduler(Callable<e_2> cs) {
		if (cs == null) {
			throw new NullPointerException("scheduler == null");
		}
		// The volatile hook is read once, so the null check and the call see the same value.
		d_2<Callable<e_2>, e_2> f = initHook;
		if (f == null) {
			return invokeScheduler(cs);
		}
		return applyInitHook(f, cs);
	}

	public static e_2 wrapScheduler(e_2 scheduler) {
		if (scheduler == null) {
			throw new NullPointerException("scheduler == null");
		}

		d_2<e_2, e_2> f = schedulerHook;
		if (f == null) {
			// Without a hook the scheduler is returned unchanged.
			return scheduler;
		}
		return applyHook(f, scheduler);
	}
}
