package com.rennonix.gamewoo;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennonix.gamewoo.server.GameBoxServer;

/**
 * Starts the app the way Android does (application class, then the launcher or a named activity) under Robolectric,
 * against stubs/server, takes the steps given on the command line, prints what the screen shows and writes a PNG.
 * Steps: click:ID  type:ID=TEXT  row:ID=N  page:ID=N (swipe a pager)  back  (ID = a view id name); an argument with a dot starts that activity.
 */
public final class StartDriver {

	public static void main(String[] args) {
		System.setProperty("gamebox.start.args", String.join("\n", args));
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w480dp-h800dp")
	public static class Run {
		private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
		private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

		@Test
		public void run() throws Exception {
			GameBoxServer server = GameBoxServer.start(8089, 8090);
			String png = "target/screen.png";
			String[] args = System.getProperty("gamebox.start.args", "").split("\n");
			String first = args.length > 0 && args[0].contains(".") && !args[0].contains(":") ? args[0] : null;
			Intent launch = first != null ? new Intent().setClassName("com.rennonix.gamewoo", first)
					: RuntimeEnvironment.getApplication().getPackageManager()
							.getLaunchIntentForPackage("com.rennonix.gamewoo");
			open(launch);
			for (String step : args) {
				if (step.isEmpty() || step.equals(first)) continue;
				if (step.startsWith("png=")) { png = step.substring(4); continue; }
				System.out.println("== " + step);
				step(step);
				idle();
			}
			show();
			draw(png);
			server.stop();
		}

		private void open(Intent intent) throws Exception {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			stack.push(Robolectric.buildActivity(cls, intent).setup());
			idle();
		}

		private Activity top() {
			return stack.peek().get();
		}

		private void idle() throws Exception {
			for (int i = 0; i < 50; i++) {
				Thread.sleep(50); // replies come from the server on worker threads
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				if (started != null) {
					startService(started);
				}
				Intent next = shadowOf(top()).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					open(next);
				}
				while (stack.size() > 1 && top().isFinishing()) {
					stack.pop().pause().stop().destroy();
					stack.peek().resume();
				}
			}
		}

		/** Runs a started service as Android does: created once, then told of each start. */
		private void startService(Intent intent) throws ClassNotFoundException {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}

		private View find(String name) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				View v = byName(dialog.getWindow().getDecorView(), name);
				if (v != null) return v;
			}
			View v = byName(top().getWindow().getDecorView(), name);
			if (v == null) throw new IllegalArgumentException("no view " + name);
			return v;
		}

		private View byName(View v, String name) {
			if (v.getId() != View.NO_ID && v.isShown() && name.equals(idName(v))) return v;
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					View found = byName(g.getChildAt(i), name);
					if (found != null) return found;
				}
			}
			return null;
		}

		private void step(String step) {
			String arg = step.substring(step.indexOf(':') + 1);
			if (step.equals("back")) {
				top().onBackPressed();
			} else if (step.startsWith("click:")) {
				find(arg).performClick();
			} else if (step.startsWith("type:")) {
				((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
			} else if (step.startsWith("row:")) {
				AdapterView<?> list = (AdapterView<?>) find(arg.substring(0, arg.indexOf('=')));
				int row = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
				list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
			} else if (step.startsWith("page:")) {
				((ViewPager) find(arg.substring(0, arg.indexOf('=')))).setCurrentItem(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
			} else {
				throw new IllegalArgumentException("unknown step " + step);
			}
		}

		private void show() {
			System.out.println("== screen: " + top().getClass().getName());
			print(top().getWindow().getDecorView(), 0);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView(), 0);
			}
		}

		private void print(View v, int depth) {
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

		private static String idName(View v) {
			try {
				return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				return null;
			}
		}

		private void draw(String path) throws Exception {
			View root = top().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				View d = dialog.getWindow().getDecorView();
				Canvas canvas = new Canvas(bitmap);
				canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
				d.draw(canvas);
			}
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== png: " + path);
		}
	}
}
