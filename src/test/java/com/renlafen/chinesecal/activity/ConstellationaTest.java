/*
 * Robolectric tests for the sign-reading screen and the daily reading alarm, run against a local
 * HTTP server started fresh before each test on a free port. The port goes into the horoscope.host
 * system property, and stopServer clears that property and restores the default locale. Most tests
 * call open(), which builds the activity and then uses await() to poll until monthData reaches 15
 * entries before checking the views. Tests that need a failing or empty reply stop this server or
 * swap in a different one.
 */
package com.renlafen.chinesecal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.activity.more.DailyXingRemind;
import com.renlafen.chinesecal.receiver.ConstellDailyReceiver;
import com.sun.net.httpserver.HttpServer;

import horoscope.HoroscopeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ConstellationaTest {
	/**
	 * Replaced mid-test by noAnswerShowsTheToastAndAnEmptyReplyLeavesTheScreenAlone, so stopServer
	 * stops whichever server is current.
	 */
	private HttpServer server;
	/**
	 * Captured when the test instance is built, so a test that changes the default locale, such as
	 * the Taiwan one, does not leak into later tests.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from getAddress() to
		// build the host value.
		server = HoroscopeServer.start(0);
		System.setProperty("horoscope.host", "127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("horoscope.host");
		Locale.setDefault(locale);
	}

	/** Waits for the loader thread, then runs what it posted to the main thread. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 50 ms for at most 200 rounds, about 10 seconds, and returns early once the
		// condition holds; a timeout is not an error here, so the caller's assertions report the
		// failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// The extra 100 ms gives the background thread time to post its work after the condition
		// turns true, and idle() then runs those posted main-thread tasks.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Constellationa open() throws InterruptedException {
		final Constellationa activity = Robolectric.buildActivity(Constellationa.class).setup().get();
		// Fifteen month entries is the count the first test asserts for a complete parse, so it
		// serves as the signal that loading has finished.
		await(() -> activity.monthData.size() >= 15);
		return activity;
	}


	static String text(Constellationa activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheSavedSignWithTheThreeBlocksParsed() throws Exception {
		// Saves sign 5 as the preference before the activity is built; the assertion on
		// selectedSign shows the activity starts on the saved sign.
		RuntimeEnvironment.getApplication().getSharedPreferences("com_renlafen_chinesecal_glob", 0).edit()
				.putInt("xingzuosel", 5).commit();
		Constellationa activity = open();
		assertEquals(5, activity.selectedSign);
		assertEquals(15, activity.todayData.size());
		assertEquals(26, activity.weekData.size());
		assertEquals(15, activity.monthData.size());
		assertTrue(activity.todayData.get(0).startsWith("狮子座"));
		assertTrue(activity.weekData.get(1).startsWith("狮子座本周整体运"));
		assertTrue(activity.monthData.get(1).startsWith("狮子座本月整体运"));
		// The comment view must include the last of the 15 today entries (index 14), and the
		// detail view starts on entry 0.
		assertTrue(text(activity, R.id.luckcomment).contains(activity.todayData.get(14)));
		assertEquals(activity.todayData.get(0), text(activity, R.id.analyzedetail));
	}

	@Test
	public void periodButtonsAndAspectTabsSwitchTheAnalysis() throws Exception {
		Constellationa activity = open();
		// The asserts show the chosen aspect tab carries over when the period changes: love stays
		// selected when moving from week entry 5 to month entry 6, and wealth stays selected from
		// month entry 4 to today entry 2.
		TestSupport.click(activity.findViewById(R.id.weekluck));
		assertEquals(activity.weekData.get(1), text(activity, R.id.analyzedetail));
		TestSupport.click(activity.findViewById(R.id.loveluck));
		assertEquals(activity.weekData.get(5), text(activity, R.id.analyzedetail));
		TestSupport.click(activity.findViewById(R.id.monthluck));
		assertEquals(activity.monthData.get(6), text(activity, R.id.analyzedetail));
		TestSupport.click(activity.findViewById(R.id.wealthluck));
		assertEquals(activity.monthData.get(4), text(activity, R.id.analyzedetail));
		TestSupport.click(activity.findViewById(R.id.todayluck));
		assertEquals(activity.todayData.get(2), text(activity, R.id.analyzedetail));
		TestSupport.click(activity.findViewById(R.id.careerluck));
		assertEquals(activity.todayData.get(1), text(activity, R.id.analyzedetail));
		TestSupport.click(activity.findViewById(R.id.fullluck));
		assertEquals(activity.todayData.get(0), text(activity, R.id.analyzedetail));
	}

	@Test
	public void signDialogSavesTheChoiceAndOkWithoutATapKeepsTheCheckedSign() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("com_renlafen_chinesecal_glob", 0).edit()
				.putInt("xingzuosel", 7).commit();
		final Constellationa activity = open();
		TestSupport.click(activity.findViewById(R.id.con_set));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Pressing OK without tapping an item must leave the saved sign, 7, in place.
		TestSupport.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(7, activity.selectedSign);

		TestSupport.click(activity.findViewById(R.id.con_set));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// List items are zero-based and signs are one-based, so item 2 selects sign 3; the new
		// choice is also written back to preferences and starts a reload for that sign.
		shadowOf(dialog).clickOnItem(2);
		TestSupport.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(3, activity.selectedSign);
		assertEquals(3, activity.getSharedPreferences("com_renlafen_chinesecal_glob", 0).getInt("xingzuosel", 0));
		await(() -> activity.monthData.size() >= 15);
		assertTrue(activity.todayData.get(0).startsWith("双子座"));
	}

	@Test
	public void swipesChangeTheSignOrLeaveForTheOtherScreens() throws Exception {
		final Constellationa activity = open();
		int sign = activity.selectedSign;
		MainActivityTest.swipe(activity.findViewById(R.id.constell), 0, 300);
		// An upward swipe of 300 moves to the next sign and wraps after the twelfth, so 12 becomes
		// 1 and 5 becomes 6; a downward swipe of the same size goes back.
		assertEquals(sign % 12 + 1, activity.selectedSign);
		await(() -> activity.monthData.size() >= 15);
		assertTrue(activity.todayData.get(0).startsWith(activity.signNames[activity.selectedSign]));
		MainActivityTest.swipe(activity.findViewById(R.id.constell), 0, -300);
		assertEquals(sign, activity.selectedSign);

		// Horizontal swipes leave the screen instead: leftward opens RemindListDisplay and
		// rightward opens Bestdoornot, and the second direction is checked on a freshly opened
		// activity.
		MainActivityTest.swipe(activity.findViewById(R.id.constell), -300, 0);
		assertEquals(RemindListDisplay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Constellationa other = open();
		MainActivityTest.swipe(other.findViewById(R.id.constell), 300, 0);
		assertEquals(Bestdoornot.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dataFromLineOpensItsPage() throws Exception {
		Constellationa activity = open();
		TextView link = activity.findViewById(R.id.linktext);
		// The link text carries URLSpans; clicking the first must start an ACTION_VIEW intent
		// whose data is that span's URL.
		URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
		spans[0].onClick(link);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(spans[0].getURL(), view.getDataString());
	}

	@Test
	public void noNetworkOrNoAnswerShowsTheToastWithoutACrash() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network and both the Wi-Fi and mobile entries makes the activity see
		// no connection, so the failure toast must appear right after setup, with no waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Robolectric.buildActivity(Constellationa.class).setup();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.datagetfalse), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAnswerShowsTheToastAndAnEmptyReplyLeavesTheScreenAlone() throws Exception {
		server.stop(0);
		ShadowToast.reset();
		Constellationa activity = Robolectric.buildActivity(Constellationa.class).setup().get();
		// Waits until either a toast has been shown or the main looper has pending work, whichever
		// comes first.
		await(() -> ShadowToast.shownToastCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals(activity.getString(R.string.datagetfalse), ShadowToast.getTextOfLatestToast());

		// Replacement server answers 200 with a response length of -1, meaning no body, to check
		// that an empty reply leaves all lists empty.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("horoscope.host", "127.0.0.1:" + server.getAddress().getPort());
		activity = Robolectric.buildActivity(Constellationa.class).setup().get();
		// Fixed sleep because no list ever fills here, so there is no condition to poll.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.todayData.size());
		// Switching periods with no data loaded must not throw.
		TestSupport.click(activity.findViewById(R.id.weekluck));
		TestSupport.click(activity.findViewById(R.id.monthluck));
	}

	@Test
	public void dailyHoroscopeAlarmPostsTheDayAndOpensItsDialog() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("com_renlafen_chinesecal_glob", 0).edit()
				.putInt("xingzuosel", 1).commit();
		Context context = RuntimeEnvironment.getApplication();
		// Calls the receiver directly rather than through an alarm; with sign 1 saved, it must
		// post a notification under defaultId and start DailyXingRemind with a content extra that
		// begins with that sign's name.
		new ConstellDailyReceiver().onReceive(context, new Intent(context, ConstellDailyReceiver.class));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> !shadowOf(Looper.getMainLooper()).isIdle());
		assertNotNull(shadowOf(nm).getNotification(ConstellDailyReceiver.defaultId));
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DailyXingRemind.class.getName(), shown.getComponent().getClassName());
		assertTrue(shown.getStringExtra("content").startsWith("白羊座"));

		DailyXingRemind remind = Robolectric.buildActivity(DailyXingRemind.class, shown).setup().get();
		// Confirming the dialog must cancel the notification and finish the reminder activity.
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(null, shadowOf(nm).getNotification(ConstellDailyReceiver.defaultId));
		assertTrue(remind.isFinishing());
	}

	@Test
	public void dailyHoroscopeWithNoAnswerPostsNothing() throws Exception {
		server.stop(0);
		Context context = RuntimeEnvironment.getApplication();
		new ConstellDailyReceiver().onReceive(context, new Intent(context, ConstellDailyReceiver.class));
		// Fixed one-second wait, since on failure nothing gets posted that could be polled for.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(ConstellDailyReceiver.defaultId));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void twLocaleShowsTraditionalText() throws Exception {
		// With the Taiwan locale the loaded text must contain the traditional-script character,
		// and after a sign swipe the date line must still start with the new sign's name.
		Locale.setDefault(Locale.TAIWAN);
		final Constellationa activity = open();
		assertEquals(activity.getString(R.string.todayluckdetail), text(activity, R.id.getlucktext));
		assertTrue(text(activity, R.id.analyzedetail), text(activity, R.id.analyzedetail).contains("運"));
		MainActivityTest.swipe(activity.findViewById(R.id.constell), 0, 300);
		await(() -> activity.monthData.size() >= 15);
		assertTrue(text(activity, R.id.cons_date), text(activity, R.id.cons_date).startsWith(activity.signNames[activity.selectedSign]));
	}
}
