package com.bellerel.bystage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.dialogs.LoadingDialog;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the server stand-in (stubs/server) as its own process for the test run, and waits on
 * the main looper for the app's requests to come back.
 */
public final class StandIn {

	private StandIn() {
	}

	/**
	 * Starts the stand-in unless it runs already, and clears the double-click guard, which keeps the
	 * time of an earlier test's submit (each test's settings are fresh through AppTestRunner).
	 */
	public static synchronized void start() throws Exception {
		Field lastClick = LhUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		if (listening(80) && listening(443)) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", "target/classes", "server.StandInServer",
				"stubs/server/seed.txt", "target/stand-in/server.jks", "standin");
		builder.redirectErrorStream(true);
		builder.redirectOutput(new File("target/stand-in/server.log"));
		final Process process = builder.start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 100 && !(listening(80) && listening(443)); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the stand-in; dialogs " + ShadowDialog.getShownDialogs() + " idle " + shadowOf(Looper.getMainLooper()).isIdle() + " next " + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
			}
			Thread.sleep(20);
		}
	}

	/** Waits until a dialog of the type shows, as pickers do when their list has come. */
	public static Dialog waitForDialog(final Class<? extends Dialog> type) throws Exception {
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the view, then waits for the request it starts to come back and its loading dialog to close. */
	public static void clickAndWait(View view) throws Exception {
		afterRequest(view::performClick);
	}

	/** Runs the action, then waits for the request it starts to come back and its loading dialog to close. */
	public static void afterRequest(Runnable action) throws Exception {
		final int before = ShadowDialog.getShownDialogs().size();
		action.run();
		waitFor(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (Dialog dialog : shown.subList(Math.min(before, shown.size()), shown.size())) {
				if (dialog instanceof LoadingDialog && !dialog.isShowing()) {
					return true;
				}
			}
			return false;
		});
	}


	/** Logs the user in through the login screen and waits for the progress flags it loads. */
	public static void logIn(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_user_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_user_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		waitFor(() -> phone.equals(Settings.getString("user_name", null, false))
				&& !"0".equals(LhApplication.getInstance().getSum()));
		while (shadowOf(login).getNextStartedActivity() != null) {
			// the main tabs that the login opened are not the test's business
		}
	}

	/** The body the stand-in answers to a GET of the path. */
	public static String get(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1/api/" + path).openConnection();
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}

	/** The view showing the text, searched from root down. */
	public static View findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The last phone code the stand-in sent to the phone, read from its SMS outbox. */
	public static String sms(String phone) throws Exception {
		String body = get("stand-in/sms?phone=" + phone);
		return body.replaceAll(".*\"data\":\\{\"code\":\"?([^\"}]*)\"?}.*", "$1");
	}

	/** Fails unless the stand-in's latest request to the path came by POST over https, nothing in its address. */
	public static void assertPostedOverHttps(String path) throws Exception {
		String last = "no request to " + path;
		for (String line : Files.readAllLines(Paths.get("target/stand-in/server.log"), StandardCharsets.ISO_8859_1)) {
			if (line.matches("(?s)https? \\w+ /api/" + path + "[ ?].*")) {
				last = line;
			}
		}
		if (!last.startsWith("https POST /api/" + path + " ")) {
			throw new AssertionError(last);
		}
	}
}
