/*
 * Runs the app under Robolectric the way a device would, and lets a command line or a test drive
 * it step by step. main starts the stub server, splits the steps at each restart and runs Run once
 * per part. Run copies the files kept from the previous part into the new sandbox, launches
 * through Phone, takes the steps, prints the screen and a PNG, and copies the files back. Phone
 * keeps its own stack of activity controllers, runs started services, records toasts, field errors
 * and intents for other apps, fakes installs and removals, and plays a second chat user. System
 * properties carry the server address, callbacks and package list between main and each sandbox.
 */
package com.rennonix.gamewoo;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;

import android.app.Activity;
import android.app.Dialog;
import android.app.QueuedWork;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rennonix.gamewoo.chat.client.ChatClient;
import com.rennonix.gamewoo.chat.client.TranObjectListener;
import com.rennonix.gamewoo.server.GameBoxServer;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.GameBoxApplication;
import com.tortetra.gamebox.api.ApiRequest;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.TranObject;
import com.tortetra.gamebox.bean.TranObjectType;

/**
 * Starts the app the way Android does (application class, then the launcher or a named activity) under Robolectric,
 * against stubs/server, takes the steps given on the command line, prints what the screen shows and writes a PNG.
 * The README lists the steps. Phone is the device's part, which the tests drive too.
 */
public final class StartDriver {

	public static void main(String[] args) throws IOException {
		// The server sits in a one-slot array so the online callback can swap in the restarted
		// server while the lambdas still capture a fixed variable.
		GameBoxServer[] server = { GameBoxServer.start(0, 0) };
		System.setProperty("gamebox.url", server[0].baseUrl());
		System.setProperty("gamebox.chat", String.valueOf(server[0].chatPort()));
		// Callbacks go into the properties map as objects, not strings, and are read back with
		// get. Their types are java ones, so the casts inside the sandbox hold.
		System.getProperties().put("gamebox.offline", (Runnable) () -> server[0].stop());
		System.getProperties().put("gamebox.online", (Runnable) () -> server[0] = server[0].restart());
		System.getProperties().put("gamebox.notice", (java.util.function.BiConsumer<String, String>) (title, text) -> server[0].addNotice(title, text));
		// This temp directory outlives every sandbox and carries the app's files and preferences
		// from one start to the next.
		System.setProperty("gamebox.kept", Files.createTempDirectory("gamebox-kept").toString());
		List<String> steps = new ArrayList<>(Arrays.asList(args));
		boolean ok = true;
		// Each pass runs the steps up to the next restart. For click:a restart click:b it runs
		// [click:a], then [click:b], and it stops early if a pass fails.
		for (int start = 0; ok; start++) {
			int restart = steps.indexOf("restart");
			List<String> now = restart < 0 ? steps : steps.subList(0, restart);
			// The start number reaches Fresh, so each pass gets a new sandbox and the app begins
			// as a new process.
			System.setProperty("gamebox.start", String.valueOf(start));
			System.setProperty("gamebox.start.args", String.join("\n", now));
			Result result = JUnitCore.runClasses(Run.class);
			result.getFailures().forEach(f -> System.out.println(f.getTrace()));
			ok = result.wasSuccessful();
			if (restart < 0) break;
			System.out.println("== restart");
			steps = new ArrayList<>(steps.subList(restart + 1, steps.size()));
		}
		// The exit code is 0 only if every pass succeeded.
		System.exit(ok ? 0 : 1);
	}

	/** Runs a test class in a sandbox of its own, as a new process of the app: no static state of an earlier run. */
	public static final class Fresh extends RobolectricTestRunner {
		public Fresh(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// The extra entry includes the test class name and the start number, so the
			// configuration differs for each class and each start. Robolectric shares a sandbox
			// only between equal configurations, so a new start never sees the statics of an
			// earlier one.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquireClass("process." + getTestClass().getName() + "." + System.getProperty("gamebox.start", "")).build();
		}
	}

	/**
	 * Lazy loading keeps the application from being created until Phone asks for it, so run can
	 * first copy kept files into its data directory. Native graphics let draw produce real pixels,
	 * and the qualifier fixes the screen at 480 by 800 dp.
	 */
	@RunWith(Fresh.class)
	@LazyApplication(LazyApplication.LazyLoad.ON)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w480dp-h800dp")
	public static class Run {

		@Test
		public void run() throws Exception {
			Path data = RuntimeEnvironment.getTempDirectory().getBasePath();
			Path kept = Path.of(System.getProperty("gamebox.kept"));
			copy(kept, data); // files and prefs of an earlier start, before the app starts, and the device's other apps
			// Building the Phone fetches the application, which creates it here, after the copy.
			Phone phone = new Phone(System.getProperty("gamebox.url"), Integer.parseInt(System.getProperty("gamebox.chat")));
			phone.echo = true;
			String png = "target/screen.png";
			// An empty argument list arrives as one empty string, which the step loop skips.
			List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("gamebox.start.args", "").split("\n")));
			String first = null;
			// A first argument without a colon that names a loadable class is the activity to
			// start. Anything else stays a step, and first stays null, which means the launcher.
			if (!args.isEmpty() && !args.get(0).contains(":")) {
				try {
					Class.forName(args.get(0));
					first = args.remove(0);
				} catch (ClassNotFoundException e) {
					// not a class name: a step
				}
			}
			// Packages installed in an earlier pass come back as pkg=version pairs and are made
			// known to this sandbox's package manager before launch.
			for (String p : System.getProperty("gamebox.packages", "").split(",")) {
				if (!p.isEmpty()) phone.know(p.substring(0, p.indexOf('=')), Integer.parseInt(p.substring(p.indexOf('=') + 1)));
			}
			phone.launch(first);
			RuntimeException failed = null;
			for (String step : args) {
				if (step.isEmpty()) continue;
				if (step.startsWith("png=")) {
					png = step.substring(4);
					continue;
				}
				System.out.println("== " + step);
				// The first failing step ends the steps, but the screen is still printed and
				// drawn. The failure is rethrown last, so JUnit reports it and main stops.
				try {
					phone.step(step);
				} catch (RuntimeException e) {
					failed = e;
					System.out.println("== step failed: " + e);
					break;
				}
			}
			phone.show();
			phone.draw(png);
			phone.close();
			// Pending SharedPreferences writes are flushed before the data directory is copied
			// back.
			QueuedWork.waitToFinish();
			copy(data, kept);
			// Map entries print as key=value, the form parsed near the top of run in the next
			// pass.
			System.setProperty("gamebox.packages", phone.packages.entrySet().stream().map(Object::toString).collect(java.util.stream.Collectors.joining(",")));
			if (failed != null) throw failed;
		}

		private static void copy(Path from, Path to) throws IOException {
			// Files.walk visits a directory before its contents, so each target directory exists
			// before files are copied into it; existing files are overwritten.
			try (Stream<Path> files = Files.walk(from)) {
				for (Path f : (Iterable<Path>) files::iterator) {
					Path t = to.resolve(from.relativize(f).toString());
					if (Files.isDirectory(f)) Files.createDirectories(t);
					else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** The device: runs the app's activities and services as Android does, and takes a user's steps. */
	public static final class Phone {
		private static final String PACKAGE = "com.rennonix.gamewoo";
		/** Each toast, field error and outside intent as it happened: "TOAST: …", "ERROR: …", "INTENT: …". */
		public final List<String> events = java.util.Collections.synchronizedList(new ArrayList<>());
		public boolean echo;
		/**
		 * Screens with the top one at the head, so push, pop and peek all work on the top screen.
		 */
		private final Deque<Screen> stack = new ArrayDeque<>();
		private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
		/**
		 * The last error seen on each TextView, keyed by identity, so an error is reported once
		 * each time it changes.
		 */
		private final Map<TextView, CharSequence> errors = new IdentityHashMap<>();
		private final Map<String, ChatClient> chats = new HashMap<>();
		/** The packages installed besides the app, and their version codes. */
		final Map<String, Integer> packages = new java.util.LinkedHashMap<>();
		private final int chatPort;
		/**
		 * How many of the application's shown toasts have been reported already.
		 */
		private int toasts;
		/**
		 * The last intent no app screen could handle, its request code and the screen that sent
		 * it, all kept for result.
		 */
		private Intent outside;
		private int outsideRequest = -1;
		private Activity outsideCaller;

		private static final class Screen {
			final ActivityController<? extends Activity> controller;
			final int requestCode;
			/**
			 * Set once the controller has been stopped, so finish skips pause and stop and open
			 * knows to restart it.
			 */
			boolean stopped;

			Screen(ActivityController<? extends Activity> controller, int requestCode) {
				this.controller = controller;
				this.requestCode = requestCode;
			}
		}

		/** Points the app at the server's address and chat port, as its settings do on a device. */
		public Phone(String baseUrl, int chatPort) {
			this.chatPort = chatPort;
			GameBoxApplication app = (GameBoxApplication) RuntimeEnvironment.getApplication();
			// ApiRequest.baseUrl is static, so every request after this goes to the given server.
			ApiRequest.baseUrl = baseUrl;
			app.getChatClient().setPort(chatPort);
		}

		public Phone(GameBoxServer server) {
			this(server.baseUrl(), server.chatPort());
		}

		/** Starts the launcher activity, or the activity of that class name, and idles. */
		public Activity launch(String className) throws Exception {
			Intent intent = className != null ? new Intent().setClassName(PACKAGE, className)
					: RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
			// A request code of -1 means no screen waits for a result from the first screen.
			open(intent, -1);
			idle();
			return top();
		}

		public Activity top() {
			return stack.isEmpty() ? null : stack.peek().controller.get();
		}

		/**
		 * Waits until the app is quiet: no work due on the main looper and none on its own threads. Work the app
		 * scheduled for the next 1.5 s is let run, as a user waits that long (at most five times a call).
		 */
		public void idle() throws Exception {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			// A round is busy if the main looper has work due, an app or server thread works, a
			// scroll moves, or follow started or ended something. Ten quiet rounds in a row end
			// the quiet wait; each is 20 ms of looper time plus 15 ms of real sleep. Then a task
			// due within 1.5 s is run by moving the clock to it, and counting starts again.
			// Example: a task due 1 s ahead is 800 ms away after those ten rounds, so the clock
			// jumps 800 ms. A task due 5 s ahead ends idle instead.
			for (int i = 0, quiet = 0, waits = 0; i < 1500; i++) {
				boolean busy = !looper.isIdle() || appThreadBusy() || frame();
				looper.idleFor(Duration.ofMillis(20));
				// Runs after the looper, because the tasks it ran may have started screens or
				// services.
				busy |= follow();
				report();
				quiet = busy ? 0 : quiet + 1;
				if (quiet < 10) {
					if (!busy) Thread.sleep(15);
					continue;
				}
				long next = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
				// waits++ == 5 lets five jumps through and returns on the sixth; a time already
				// past also returns.
				if (next < 0 || next > 1500 || waits++ == 5) return;
				looper.idleFor(Duration.ofMillis(next));
				quiet = 0;
			}
		}

		/** True while a thread of the app or of the server works: running, and not waiting for a connection's next bytes. */
		private static boolean appThreadBusy() {
			// A thread reading a socket shows as RUNNABLE, so a top frame in sun.nio.ch marks it
			// as waiting. App threads named chat- and server threads in that state count as idle.
			for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				Thread t = e.getKey();
				StackTraceElement[] frames = e.getValue();
				if (t == Thread.currentThread() || frames.length == 0) continue;
				// Waiting, timed-waiting, new and ended threads never count.
				if (t.getState() != Thread.State.RUNNABLE && t.getState() != Thread.State.BLOCKED) continue;
				boolean server = false;
				for (StackTraceElement f : frames) {
					String c = f.getClassName();
					if (c.startsWith("com.tortetra.") || c.startsWith("com.rennonix.gamebox") || c.startsWith("com.alnonor.")
							|| c.startsWith("com.altetro.") || c.startsWith("com.rennonix.gamewoo.chat")) {
						if (!t.getName().startsWith("chat-") || !frames[0].getClassName().startsWith("sun.nio.ch.")) return true;
					}
					server |= c.startsWith("com.rennonix.gamewoo.server");
				}
				if (server && !frames[0].getClassName().startsWith("sun.nio.ch.")) return true;
			}
			return false;
		}

		/** What drawing a frame does to scrolling views: each running scroll animation moves on; true while one moves. */
		private boolean frame() {
			boolean moved = false;
			for (View root : windows()) moved |= scroll(root);
			return moved;
		}

		private static boolean scroll(View v) {
			int x = v.getScrollX(), y = v.getScrollY();
			// computeScroll advances a running scroller; a changed offset anywhere in the tree
			// means an animation is still moving.
			v.computeScroll();
			boolean moved = x != v.getScrollX() || y != v.getScrollY();
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) moved |= scroll(((ViewGroup) v).getChildAt(i));
			return moved;
		}

		/** Starts what the app asked for (services, activities) and pops finished screens; true if anything moved. */
		private boolean follow() throws Exception {
			boolean moved = false;
			// Each queue is drained to empty, and any entry marks the round busy.
			for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; moved = true) {
				startService(s);
			}
			for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; moved = true) {
				// A stop for a service that was never started here is ignored.
				ServiceController<? extends Service> service = s.getComponent() == null ? null : services.remove(s.getComponent().getClassName());
				if (service != null) service.destroy();
			}
			for (ShadowActivity.IntentForResult next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; moved = true) {
				open(next.intent, next.requestCode);
			}
			// This follows Android's order on finish. The finished screen pauses, the one below
			// restarts and gets its result before it resumes, and only then is the finished one
			// stopped and destroyed. A negative request code delivers no result.
			while (!stack.isEmpty() && top().isFinishing()) {
				moved = true;
				Screen done = stack.pop();
				done.controller.pause();
				if (!stack.isEmpty()) {
					Screen below = stack.peek();
					below.controller.restart();
					below.stopped = false;
					if (done.requestCode >= 0) {
						ShadowActivity finished = shadowOf(done.controller.get());
						shadowOf(below.controller.get()).callOnActivityResult(done.requestCode, finished.getResultCode(), finished.getResultIntent());
					}
					below.controller.resume();
				}
				done.controller.stop().destroy();
			}
			// Screens finished while below the top are already stopped, so they are only
			// destroyed.
			for (java.util.Iterator<Screen> below = stack.iterator(); below.hasNext();) {
				Screen s = below.next();
				if (s != stack.peek() && s.controller.get().isFinishing()) {
					below.remove();
					s.controller.destroy();
					moved = true;
				}
			}
			return moved;
		}

		/** Opens intent as Android does: an app screen on top of the others, or an outside screen printed as INTENT. */
		private void open(Intent intent, int requestCode) throws Exception {
			PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
			ComponentName component = intent.getComponent();
			if (component == null) {
				// An implicit intent counts as the app's own only if it resolves to an activity of
				// PACKAGE; otherwise component stays null and the intent goes outside.
				ResolveInfo r = pm.resolveActivity(intent, 0);
				component = r == null || !PACKAGE.equals(r.activityInfo.packageName) ? null
						: new ComponentName(PACKAGE, r.activityInfo.name);
			}
			ActivityInfo info = null;
			try {
				info = component == null || !PACKAGE.equals(component.getPackageName()) ? null : pm.getActivityInfo(component, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// not a screen of the app
			}
			// The intent is kept for result and printed. Nothing is pushed, so the caller stays on
			// top.
			if (info == null) {
				outside = intent;
				outsideRequest = requestCode;
				outsideCaller = top();
				event("INTENT: " + describe(intent));
				return;
			}
			Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
			// singleTask clears the screens above like CLEAR_TOP, and every launch mode but
			// standard reuses the instance like SINGLE_TOP. Example: a singleTask screen two below
			// the top finishes both screens above it and gets newIntent. A standard screen started
			// with CLEAR_TOP alone is finished too, and a new instance is pushed.
			boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
			boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
			Screen there = null;
			// Only the topmost instance of the class is considered.
			for (Screen s : stack) {
				if (s.controller.get().getClass() == cls) {
					there = s;
					break;
				}
			}
			// Without clear-top, an existing instance is reused only when it is on top and
			// single-top applies.
			if (there != null && (clearTop || there == stack.peek() && singleTop)) {
				while (stack.peek() != there) {
					finish();
				}
				if (singleTop) {
					// A stopped screen restarts; one still resumed is paused first, as Android
					// pauses it before onNewIntent.
					if (there.stopped) {
						there.controller.restart();
					} else {
						there.controller.pause();
					}
					there.stopped = false;
					there.controller.newIntent(intent).resume();
					return;
				}
				finish();
			}
			// The new screen is fully set up before the one below saves its state and stops, as on
			// a device.
			Screen below = stack.peek();
			if (below != null) below.controller.pause();
			stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
			if (below != null) {
				below.controller.saveInstanceState(new Bundle()).stop();
				below.stopped = true;
			}
		}

		/** Ends the top screen, or one below it that is stopped already. */
		private void finish() {
			// The stack must not be empty. A stopped screen goes straight to destroy.
			Screen s = stack.pop();
			if (!s.stopped) s.controller.pause().stop();
			s.controller.destroy();
		}

		/** Runs a started service as Android does: created once, then told of each start. */
		private void startService(Intent intent) throws ClassNotFoundException {
			String name = intent.getComponent().getClassName();
			// One controller per service class: the first start creates it, and every start, the
			// first included, reaches onStartCommand.
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}

		/** Closes the app as a device does when its process ends: screens and services destroyed. */
		public void close() {
			while (!stack.isEmpty()) {
				finish();
			}
			services.values().forEach(ServiceController::destroy);
			services.clear();
			// Each chat client playing another user sends LOGOUT before the process ends.
			chats.values().forEach(c -> send(c, new TranObject<Object>(TranObjectType.LOGOUT)));
		}

		private void event(String line) {
			events.add(line);
			if (echo) System.out.println(line);
		}

		/** Prints toasts shown and field errors set since the last look. */
		private void report() {
			List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			// Toasts are read from index toasts on, so each is reported once. A toast whose text
			// field is unset is reported by the texts of its custom view.
			for (; toasts < shown.size(); toasts++) {
				Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
				event("TOAST: " + (text != null ? text : texts(shown.get(toasts).getView())));
			}
			for (View root : windows()) {
				errors(root);
			}
		}

		private void errors(View v) {
			if (v instanceof TextView) {
				TextView t = (TextView) v;
				CharSequence error = t.getError();
				// A new or changed error is reported. The current value, null included, is stored,
				// so an error that is cleared and set again is reported again.
				if (error != null && !error.toString().equals(String.valueOf(errors.get(t)))) {
					event("ERROR: " + (idName(v) != null ? idName(v) + " " : "") + error);
				}
				errors.put(t, error);
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) errors(g.getChildAt(i));
			}
		}

		private static String texts(View v) {
			// Texts of all descendant TextViews, depth first and joined with nothing between.
			if (v == null) return "";
			if (v instanceof TextView) return ((TextView) v).getText().toString();
			StringBuilder b = new StringBuilder();
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
			}
			return b.toString();
		}

		static String describe(Intent intent) {
			// Built as action, component, data, type and extras, separated by spaces; a missing
			// action prints as null, and an Intent extra is described in brackets.
			StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
			if (intent.getComponent() != null) b.append(' ').append(intent.getComponent().flattenToShortString());
			if (intent.getData() != null) b.append(' ').append(intent.getData());
			if (intent.getType() != null) b.append(' ').append(intent.getType());
			Bundle extras = intent.getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) {
					Object value = extras.get(key);
					b.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
				}
			}
			return b.toString();
		}

		/** The windows on screen, bottom first: the top screen, then each dialog it shows, then a popup shown over it. */
		private List<View> windows() {
			List<View> roots = new ArrayList<>();
			// While a screen is open the list is never empty, so find can take its last entry as
			// the topmost window.
			if (top() == null) return roots;
			roots.add(top().getWindow().getDecorView());
			for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// The popup counts only if its parent root, read from a private PopupWindow field, is
			// the top screen's decor view.
			java.lang.ref.WeakReference<View> parent = popup == null ? null : ReflectionHelpers.getField(popup, "mParentRootView");
			if (popup != null && popup.isShowing() && parent != null && parent.get() == roots.get(0)) roots.add(popup.getContentView().getRootView());
			return roots;
		}

		/** The showing dialogs of the top screen (or of no screen), in the order shown. */
		private List<Dialog> dialogs() {
			List<Dialog> showing = new ArrayList<>();
			// The set drops a dialog shown more than once while keeping the order of first
			// showing.
			for (Dialog d : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
				Context owner = d.getContext();
				while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
				// Wrappers such as themed contexts are unwrapped until an Activity or a plain
				// context is reached; dialogs that belong to no activity are always kept.
				if (d.isShowing() && (!(owner instanceof Activity) || owner == top())) showing.add(d);
			}
			return showing;
		}

		/** The view named NAME or NAME#k (the k-th shown) in the top window: an id name or a view class's simple name. */
		public View find(String name) {
			// Only the topmost window is searched, and only shown views count, in tree order.
			// Example: bt_select#2 takes the second shown view with id bt_select, and a plain name
			// takes the first.
			int hash = name.indexOf('#');
			int k = hash < 0 ? 1 : Integer.parseInt(name.substring(hash + 1));
			List<View> found = new ArrayList<>();
			List<View> roots = windows();
			collect(roots.get(roots.size() - 1), hash < 0 ? name : name.substring(0, hash), found);
			if (found.size() < k) throw new IllegalArgumentException("no view " + name + " (" + found.size() + " shown)");
			return found.get(k - 1);
		}

		private static void collect(View v, String name, List<View> found) {
			if (!v.isShown()) return;
			if (name.equals(idName(v)) || name.equals(v.getClass().getSimpleName())) found.add(v);
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), name, found);
			}
		}

		/** Takes one step (see the README) and idles. */
		public void step(String step) throws Exception {
			// The verb is before the first colon and the argument after it, and the argument
			// splits at its first equals sign into name and value. Example: row:PagingListView=2
			// gives verb row, name PagingListView, value 2. back has no colon, so the verb and the
			// argument are both back.
			String arg = step.substring(step.indexOf(':') + 1);
			String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
			String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
			String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
			switch (verb) {
			case "back":
				back();
				break;
			case "click":
				// A tap at the view's centre is a drag with equal heights.
				drag(find(name), 0.5f, 0.5f);
				break;
			case "type":
				((TextView) find(name)).setText(value);
				break;
			case "row":
				row((AdapterView<?>) find(name), Integer.parseInt(value));
				break;
			case "page":
				((ViewPager) find(name)).setCurrentItem(Integer.parseInt(value), false);
				break;
			case "pull":
				View pulled = find(name);
				// The list is scrolled to the top first so the downward drag from 10% to 90% of
				// its height starts at the list's head.
				if (pulled instanceof AbsListView) ((AbsListView) pulled).setSelection(0);
				idle();
				drag(pulled, 0.1f, 0.9f);
				break;
			case "end":
				View list = find(name);
				AdapterView<?> adapterView = list instanceof AdapterView ? (AdapterView<?>) list : null;
				// The list is scrolled to its last row, then dragged up from 90% to 10%, past the
				// end.
				if (adapterView != null) adapterView.setSelection(adapterView.getCount() - 1);
				idle();
				drag(list, 0.9f, 0.1f);
				break;
			case "start":
				// start takes the whole argument as the class name of one of the app's screens.
				open(new Intent().setClassName(PACKAGE, arg), -1);
				break;
			case "installed":
				installed(name, Integer.parseInt(value));
				break;
			case "removed":
				removed(arg);
				break;
			case "result":
				result(Integer.parseInt(arg));
				break;
			case "offline":
			case "online":
				((Runnable) System.getProperties().get("gamebox." + verb)).run();
				break;
			case "notice":
				((java.util.function.BiConsumer<String, String>) System.getProperties().get("gamebox.notice")).accept(name, value);
				break;
			case "chat":
				// The name is account/password, split at its first slash, and the value is the
				// message.
				chat(name.substring(0, name.indexOf('/')), name.substring(name.indexOf('/') + 1), value);
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
			}
			idle();
		}

		/** Back goes to the top window: a showing dialog first, else the top screen. */
		public void back() {
			List<Dialog> showing = dialogs();
			// The last showing dialog is the topmost one.
			if (showing.isEmpty()) top().onBackPressed();
			else showing.get(showing.size() - 1).onBackPressed();
		}

		private void row(AdapterView<?> list, int row) throws Exception {
			// Selecting first brings the row on screen, and idling lays it out, so a child exists
			// for that position.
			list.setSelection(row);
			idle();
			View child = list.getChildAt(row - list.getFirstVisiblePosition());
			list.performItemClick(child, row, list.getItemIdAtPosition(row));
		}

		/**
		 * A finger on the screen dragged down (or up) the view from one height to the other, as fractions of its
		 * height; a tap where they are equal. The window gets the touches, as on a device.
		 */
		private void drag(View v, float from, float to) throws Exception {
			// x is the view's centre in window coordinates, and ten moves, each after 16 ms of
			// looper time, go evenly from y0 to y1. Example: a view 500 px tall at y 100, dragged
			// from 0.1 to 0.9, goes down from 150 to 550 in steps of 40. Equal heights skip the
			// moves, which makes a tap.
			int[] at = new int[2];
			v.getLocationInWindow(at);
			View window = v.getRootView();
			long down = SystemClock.uptimeMillis();
			float x = at[0] + v.getWidth() / 2f;
			float y0 = at[1] + v.getHeight() * from;
			float y1 = at[1] + v.getHeight() * to;
			window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
			for (int i = 1; i <= 10 && from != to; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
			}
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
		}

		/** What Android does once the system installer has installed the package: it is known, then PACKAGE_ADDED. */
		public void installed(String pkg, int versionCode) {
			know(pkg, versionCode);
			broadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
		}

		/** The package manager knows the package, with a launcher screen. */
		void know(String pkg, int versionCode) {
			packages.put(pkg, versionCode);
			// For the app's own package only the version changes; its registered activities are
			// left alone.
			if (PACKAGE.equals(pkg)) { // another build of the app itself: its screens stay
				PackageInfo own = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
				own.versionCode = versionCode;
				own.versionName = String.valueOf(versionCode);
				return;
			}
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.versionCode = versionCode;
			info.versionName = String.valueOf(versionCode);
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
			// Every other package gets a MainActivity with a launcher filter, so a launch intent
			// resolves for it.
			ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
		}

		/** What Android does once the uninstaller has removed the package: it is forgotten, then PACKAGE_REMOVED. */
		public void removed(String pkg) {
			packages.remove(pkg);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(pkg);
			broadcast(Intent.ACTION_PACKAGE_REMOVED, pkg);
		}

		/** A package broadcast with its package: data, to the manifest's receivers and the registered ones. */
		private static void broadcast(String action, String pkg) {
			Intent intent = new Intent(action, Uri.parse("package:" + pkg));
			// Receivers declared in the manifest are built with their no-argument constructor and
			// called directly; sendBroadcast then reaches the receivers registered at run time.
			for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0)) {
				try {
					BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance();
					receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			RuntimeEnvironment.getApplication().sendBroadcast(intent);
		}

		/** The outside screen started last (album, camera, crop) returns code; an OK result carries a small picture. */
		public void result(int code) throws IOException {
			// The call is allowed only after an outside intent opened by a screen that asked for a
			// result.
			if (outside == null || outsideCaller == null || outsideRequest < 0) throw new IllegalStateException("no outside screen waits for a result");
			Intent data = null;
			if (code == Activity.RESULT_OK) {
				Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
				picture.eraseColor(Color.rgb(0x33, 0x99, 0xcc));
				// output is the extra a camera or crop request names its target file with; without
				// it the picture goes to a new temp file.
				Uri output = outside.getParcelableExtra("output");
				File file = output != null ? new File(output.getPath()) : File.createTempFile("picture", ".jpg", RuntimeEnvironment.getTempDirectory().getBasePath().toFile());
				try (OutputStream out = new FileOutputStream(file)) {
					picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
				data = new Intent().setData(Uri.fromFile(file)).putExtra("data", picture);
			}
			// The pending outside screen is cleared before the result is delivered, so a second
			// result throws until another outside intent is opened.
			Activity caller = outsideCaller;
			outside = null;
			outsideCaller = null;
			shadowOf(caller).callOnActivityResult(outsideRequest, code, data);
		}

		/** Another user's phone: a second chat client logs in with that account and sends text to the app's account. */
		public void chat(String account, String password, String text) throws Exception {
			// There is one client per account, logged in once and then reused.
			ChatClient client = chats.get(account);
			if (client == null) {
				client = new ChatClient();
				client.setPort(chatPort);
				BlockingQueue<TranObject> replies = new LinkedBlockingQueue<>();
				TranObjectListener waiting = replies::add;
				client.addTranObjectListener(waiting);
				PlayerBean player = new PlayerBean();
				player.accountNum = account;
				player.password = password;
				TranObject<PlayerBean> login = new TranObject<>(TranObjectType.LOGIN);
				login.setObject(player);
				send(client, login);
				// The first reply within 10 s must be SUCCESS. The waiting listener is then
				// swapped for one that logs incoming messages as CHAT events.
				TranObject reply = replies.poll(10, TimeUnit.SECONDS);
				if (reply == null || reply.getType() != TranObjectType.SUCCESS) throw new IllegalStateException("chat login refused for " + account);
				client.removeTranObjectListener(waiting);
				client.addTranObjectListener(t -> {
					if (t.getType() == TranObjectType.MESSAGE) event("CHAT to " + account + ": " + ((MessageBean) t.getObject()).content);
				});
				chats.put(account, client);
			}
			MessageBean message = new MessageBean();
			message.sender = account;
			// The receiver is the account the app is logged in with.
			message.receiver = AppState.player.accountNum;
			message.content = text;
			message.sendTime = AppState.getCurrentTime();
			message.isSelf = true;
			TranObject<MessageBean> tran = new TranObject<>(TranObjectType.MESSAGE);
			tran.setObject(message);
			send(client, tran);
			// Waits at most 100 × 20 ms = 2 s for the message to show up as work on the main
			// looper or an app thread.
			for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle() && !appThreadBusy(); i++) {
				Thread.sleep(20); // the message on its way to the app
			}
		}

		private static void send(ChatClient client, TranObject<?> tran) {
			try {
				// The IOException becomes unchecked so close can send from a lambda.
				client.getSocketEngine().send(tran);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Prints what the screen shows: the top screen, then each showing dialog. */
		public void show() {
			// The number of screens below the top is the stack size less one.
			System.out.println("== screen: " + (top() == null ? "none (the app is closed)" : top().getClass().getName() + ", " + (stack.size() - 1) + " below"));
			List<View> roots = windows();
			for (int i = 0; i < roots.size(); i++) {
				if (i > 0) System.out.println("== dialog");
				print(roots.get(i), 0);
			}
		}

		private static void print(View v, int depth) {
			// A hidden view hides its whole subtree. A view is printed only if it has an id or
			// text, indented two spaces per level.
			if (!v.isShown()) return;
			String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
			String id = idName(v);
			if (id != null || !text.isEmpty()) {
				System.out.println("  ".repeat(depth) + (id != null ? "#" + id + " " : "") + v.getClass().getSimpleName()
						+ (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
			}
		}

		static String idName(View v) {
			try {
				// An id with no resource entry gives null instead of an exception.
				return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				return null;
			}
		}

		/** Writes a PNG of the screen with its dialogs drawn over it, centred. */
		public void draw(String path) throws IOException {
			if (top() == null) return;
			View root = top().getWindow().getDecorView();
			// The bitmap is at least 1×1, as createBitmap rejects a zero size before layout.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			for (View w : windows()) {
				canvas.save();
				// Every other window, popups included, is drawn centred on the screen rather than
				// where it sits.
				if (w != root) canvas.translate((root.getWidth() - w.getWidth()) / 2f, (root.getHeight() - w.getHeight()) / 2f);
				w.draw(canvas);
				canvas.restore();
			}
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== png: " + path);
		}
	}
}
