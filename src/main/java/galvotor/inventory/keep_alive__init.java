/*
 * Sets up the galvotor.inventory.keep-alive namespace when the class is loaded, in the same two
 * phases as its sibling loaders. __init0 interns every var and builds its metadata map, including
 * private flags, argument lists and doc strings. load then enters the namespace and binds the
 * roots in order: the job-group keyword, the two millisecond constants and five function objects.
 * The keyword ties register-node-keep-alive to stop-node-keep-alive through grouped scheduling,
 * according to their doc strings. The namespace and loader bindings pushed by the static block are
 * popped in a finally block, so a failed load does not leave them in place.
 */
package galvotor.inventory;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.LockingTransaction;
import clojure.lang.Numbers;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.List;

/**
 * Loads the galvotor.inventory.keep-alive namespace. It binds a job-group keyword, two interval
 * constants and five functions, each with its source-position metadata.
 */
public class keep_alive__init {
	/**
	 * Each var field is paired with the metadata map that load attaches to it; all fields are null
	 * until __init0 runs, and load reads them without checks.
	 */
	public static Var inNsVar; public static AFn keepAliveNsSymbol; public static AFn clojureCoreSymbol; public static Var jobGroupVar; public static AFn jobGroupMeta; public static Var schedulingIntervalMsVar; public static AFn schedulingIntervalMsMeta; public static Var retrySleepCheckIntervalMsVar; public static AFn retrySleepCheckIntervalMsMeta; public static Var stoppingVar; public static AFn stoppingMeta; public static Var waitForRetryDelayVar; public static AFn waitForRetryDelayMeta; public static Var createUpdateNodePresenceFnVar; public static AFn createUpdateNodePresenceFnMeta; public static Var registerNodeKeepAliveVar; public static AFn registerNodeKeepAliveMeta; public static Var stopNodeKeepAliveVar; public static AFn stopNodeKeepAliveMeta;

	// Loading this class defines the namespace.
	static {
		__init0();
		// This push must come before load so that in-ns and the definitions act on this thread's
		// bindings; the pop in finally undoes it on success and failure alike.
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("galvotor.inventory.keep_alive__init").getClassLoader());
		try {
			load();
		}
		finally {
			Var.popThreadBindings();
		}
	}

	public static void load() {
		try {
			((IFn)inNsVar.getRawRoot()).invoke(keepAliveNsSymbol);
			new keep_alive$loading__6814__auto____64770().invoke();
			// The namespace symbol differs from clojure.core, so keep_alive$fn__64772 always runs
			// inside a LockingTransaction.
			if (!keepAliveNsSymbol.equals(clojureCoreSymbol)) {
				LockingTransaction.runInTransaction(new keep_alive$fn__64772());
			}
			jobGroupVar.setMeta((IPersistentMap)jobGroupMeta);
			// An unqualified keyword, :inventory-keep-alive; by the doc strings, registration and
			// stop must use this same value for grouped stop to find the jobs.
			jobGroupVar.bindRoot(RT.keyword(null, "inventory-keep-alive"));
			schedulingIntervalMsVar.setMeta((IPersistentMap)schedulingIntervalMsMeta);
			// 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day.
			schedulingIntervalMsVar.bindRoot(Numbers.num(Numbers.multiply(Numbers.multiply(Numbers.multiply(1000L, 60L), 60L), 24L)));
			retrySleepCheckIntervalMsVar.setMeta((IPersistentMap)retrySleepCheckIntervalMsMeta);
			// 250 ms, a quarter of a second, stored as a boxed long.
			retrySleepCheckIntervalMsVar.bindRoot(Numbers.num(250L));
			stoppingVar.setMeta((IPersistentMap)stoppingMeta);
			// The metadata is set on each var before its root is bound, so the private flag and
			// argument list are already in place when the function becomes visible.
			stoppingVar.bindRoot(new keep_alive$stopping_QMARK_());
			waitForRetryDelayVar.setMeta((IPersistentMap)waitForRetryDelayMeta);
			waitForRetryDelayVar.bindRoot(new keep_alive$wait_for_retry_delay());
			createUpdateNodePresenceFnVar.setMeta((IPersistentMap)createUpdateNodePresenceFnMeta);
			// The doc string of this function, kept in its metadata, says it returns a
			// zero-argument task that retries with exponential backoff and ends early once
			// stop-signal is true.
			createUpdateNodePresenceFnVar.bindRoot(new keep_alive$create_update_node_presence_fn());
			registerNodeKeepAliveVar.setMeta((IPersistentMap)registerNodeKeepAliveMeta);
			// Bound after the function it schedules, so that var already has its root when this
			// binding happens.
			registerNodeKeepAliveVar.bindRoot(new keep_alive$register_node_keep_alive());
			stopNodeKeepAliveVar.setMeta((IPersistentMap)stopNodeKeepAliveMeta);
			stopNodeKeepAliveVar.bindRoot(new keep_alive$stop_node_keep_alive());
			return;
		}
		catch (Throwable e) {
			// Passes the original throwable on unchanged, checked or not, rather than wrapping it
			// here.
			throw rethrow(e);
		}
	}
	public static void __init0() {
		inNsVar = (Var)RT.var("clojure.core", "in-ns");
		keepAliveNsSymbol = (AFn)Symbol.intern((String)null, "galvotor.inventory.keep-alive");
		clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
		jobGroupVar = (Var)RT.var("galvotor.inventory.keep-alive", "inventory-keep-alive-job-group");
		// Each position map holds the line and column of the definition in
		// galvotor/inventory/keep_alive.clj.
		jobGroupMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 8, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		schedulingIntervalMsVar = (Var)RT.var("galvotor.inventory.keep-alive", "scheduling-interval-ms");
		schedulingIntervalMsMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 10, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		retrySleepCheckIntervalMsVar = (Var)RT.var("galvotor.inventory.keep-alive", "retry-sleep-check-interval-ms");
		retrySleepCheckIntervalMsMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "line"), 11, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		stoppingVar = (Var)RT.var("galvotor.inventory.keep-alive", "stopping?");
		// stopping? is marked private and takes one argument, stop-signal; its arglists entry is a
		// list holding one vector.
		stoppingMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), ((ISeq)(PersistentList.create((List)Arrays.asList(new Object[]{Tuple.create((Symbol)Symbol.intern((String)null, "stop-signal"))}))))
		, RT.keyword((String)null, "line"), 13, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		waitForRetryDelayVar = (Var)RT.var("galvotor.inventory.keep-alive", "wait-for-retry-delay");
		// Also private; it takes stop-signal and retry-delay-ms, in that order.
		waitForRetryDelayMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), ((ISeq)(PersistentList.create((List)Arrays.asList(new Object[]{Tuple.create((Symbol)Symbol.intern((String)null, "stop-signal"), (Symbol)Symbol.intern((String)null, "retry-delay-ms"))}))))
		, RT.keyword((String)null, "line"), 17, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		createUpdateNodePresenceFnVar = (Var)RT.var("galvotor.inventory.keep-alive", "create-update-node-presence-fn");
		// Four arguments, in the order db, auth-client, pdb-url and stop-signal; by the doc
		// string, stop-signal is an atom holding a boolean.
		createUpdateNodePresenceFnMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "arglists"), ((ISeq)(PersistentList.create((List)Arrays.asList(new Object[]{Tuple.create((Symbol)Symbol.intern((String)null, "db"), (Symbol)Symbol.intern((String)null, "auth-client"), (Symbol)Symbol.intern((String)null, "pdb-url"), (Symbol)Symbol.intern((String)null, "stop-signal"))}))))
		, RT.keyword((String)null, "doc"), "Creates the recurring keep-alive task for inventory node presence updates.\n\n  Behavior:\n  - Reads known node certnames and metadata from inventory storage.\n  - Sends the current presence view to PuppetDB.\n  - Retries failures with exponential backoff up to a fixed maximum.\n  - Exits retry processing quickly when stop has been requested.\n\n  Arguments:\n  - `db`: inventory JDBC datasource/connection spec.\n  - `auth-client`: authenticated HTTP client for PuppetDB requests.\n  - `pdb-url`: PuppetDB base URL.\n  - `stop-signal`: atom boolean set to true when inventory service is stopping.\n\n  Return value:\n  - Returns a zero-arg function suitable for scheduler execution.\n  - Each invocation returns nil after completion (success, stop, or terminal failure)."
		, RT.keyword((String)null, "line"), 41, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		registerNodeKeepAliveVar = (Var)RT.var("galvotor.inventory.keep-alive", "register-node-keep-alive");
		// Takes the same arguments as create-update-node-presence-fn with interval added in front,
		// which the doc string calls the scheduler's interval function.
		registerNodeKeepAliveMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "arglists"), ((ISeq)(PersistentList.create((List)Arrays.asList(new Object[]{Tuple.create((Symbol)Symbol.intern((String)null, "interval"), (Symbol)Symbol.intern((String)null, "db"), (Symbol)Symbol.intern((String)null, "auth-client"), (Symbol)Symbol.intern((String)null, "pdb-url"), (Symbol)Symbol.intern((String)null, "stop-signal"))}))))
		, RT.keyword((String)null, "doc"), "Registers the inventory keep-alive task with the scheduler.\n\n  Behavior:\n  - Schedules `create-update-node-presence-fn` to run at a fixed interval.\n  - Associates the job with `inventory-keep-alive-job-group` for grouped stop.\n\n  Arguments:\n  - `interval`: scheduler interval function from SchedulerService.\n  - `db`: inventory JDBC datasource/connection spec.\n  - `auth-client`: authenticated HTTP client for PuppetDB requests.\n  - `pdb-url`: PuppetDB base URL.\n  - `stop-signal`: atom boolean set to true when inventory service is stopping.\n\n  Return value:\n  - Returns the scheduler job identifier from `interval`."
		, RT.keyword((String)null, "line"), 88, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
		stopNodeKeepAliveVar = (Var)RT.var("galvotor.inventory.keep-alive", "stop-node-keep-alive");
		// The only argument is stop-jobs, a scheduler function that stops jobs by group id; the
		// doc string says it returns the scheduler's stop results.
		stopNodeKeepAliveMeta = (AFn)((IPersistentMap)(RT.map(RT.keyword((String)null, "arglists"), ((ISeq)(PersistentList.create((List)Arrays.asList(new Object[]{Tuple.create((Symbol)Symbol.intern((String)null, "stop-jobs"))}))))
		, RT.keyword((String)null, "doc"), "Stops all scheduled inventory keep-alive jobs in the keep-alive job group.\n\n  Behavior:\n  - Delegates to SchedulerService grouped stop for `inventory-keep-alive-job-group`.\n\n  Arguments:\n  - `stop-jobs`: scheduler function that stops jobs by group id.\n\n  Return value:\n  - Returns SchedulerService stop results for the group."
		, RT.keyword((String)null, "line"), 107, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "galvotor/inventory/keep_alive.clj")));
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
		// The unchecked cast only fixes the declared type; the same throwable object is thrown at
		// run time.
		throw (T)t;
	}

}
