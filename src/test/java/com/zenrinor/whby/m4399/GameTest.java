/*
 * Robolectric tests start the entry activity, GameActivity, which must finish and hand off to
 * FishGame, and then exercise FishGame against the 4399 SDK and Cocos2d-x classes. Helper methods
 * run that hand-off, read the SDK singleton's private listener by reflection and collect log
 * messages by tag. The tests check behavior through ApiAndroid's static fields, the m4399 and
 * ecgame logs, and the intents that get started. The SDK singleton and the ApiAndroid fields are
 * static, so every activity the tests build shares them.
 */
package com.zenrinor.whby.m4399;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;
import com.flying.general.ApiAndroid;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.FutureTask;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Runs the activity through setup; it must finish at once, and the next activity it started
	 * must be FishGame, whose intent is returned so callers can check its flags.
	 */
	private static Intent started(Intent intent) {
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		assertTrue(game.isFinishing());
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(FishGame.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * A plain main intent aimed at the package must yield CLEAR_TOP alone, unlike the launcher
	 * intent in launch, which also adds NEW_TASK and SINGLE_TOP; the controller is returned so
	 * closeDestroysSdk can drive destroy.
	 */
	private static ActivityController<FishGame> fishGame() {
		Intent next = started(new Intent(Intent.ACTION_MAIN).setPackage("com.zenrinor.whby.m4399"));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		return Robolectric.buildActivity(FishGame.class, next).setup();
	}

	/**
	 * The listener field is private, so it is read by reflection; it is null before init and after
	 * destroy, which two tests rely on.
	 */
	private static SingleOperateCenter.SingleRechargeListener listener() throws Exception {
		Field field = SingleOperateCenter.class.getDeclaredField("listener");
		field.setAccessible(true);
		return (SingleOperateCenter.SingleRechargeListener) field.get(SingleOperateCenter.getInstance());
	}

	private static List<String> messages(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
	}

	@Test
	public void launch() {
		Intent next = started(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		FishGame fish = fishGame().get();
		assertTrue(((ViewGroup) fish.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void startRegistersAppliesOrientationAndInitsSdk() throws Exception {
		// The singleton outlives earlier tests' activities, so clearing its listener first makes
		// the non-null check below prove that this start registered one.
		SingleOperateCenter.getInstance().destroy();
		FishGame fish = fishGame().get();
		assertSame(fish, ApiAndroid.m_activity);
		assertSame(FishGame.class, ApiAndroid.m_class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fish.getRequestedOrientation());
		assertNotNull(listener());
		// Storing orientation 1 in sdk_sp switches the next FishGame from the default landscape to
		// portrait.
		fish.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE).edit().putInt("orientation", 1).commit();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, fishGame().get().getRequestedOrientation());
	}

	@Test
	public void rechargeAsksSdkForPriceAndTellsGameUnpaid() {
		FishGame fish = fishGame().get();
		ApiAndroid.m_iPayType0 = 3;
		ApiAndroid.m_iPayType1 = 7;
		fish.SendPlayGoods("g", 3, "o3");
		fish.SendPlayGoods("g", 99, "o99");
		// Goods 3 goes to the SDK at price 68 with an item name, while unknown goods 99 falls back
		// to price 1 and an empty name.
		assertEquals(List.of("recharge 68 68元金币礼包 o3", "recharge 1  o99"), messages("m4399"));
		// Skips the first two ecgame entries; the second purchase's unpaid answer is reported with
		// pay types 3 and 7 and order o99.
		assertEquals(List.of("RechargeRet 8 3 7 o99", "RechargeInfo 3 3 o99"), messages("ecgame").subList(2, 4));
	}

	@Test
	public void deliveryTellsGameOnlyWhenPaid() throws Exception {
		FishGame fish = fishGame().get();
		ApiAndroid.m_iPayType0 = 1;
		ApiAndroid.m_iPayType1 = 2;
		fish.m_strOrderID = "o1";
		// An unpaid delivery is refused and tells the game nothing.
		assertFalse(listener().notifyDeliverGoods(false, new RechargeOrder("o1")));
		assertTrue(messages("ecgame").isEmpty());
		// A paid delivery is accepted and reported with the game's stored order o1, not the SDK
		// order's ID, with leading codes 10 and 2 where the unpaid case logged 8 and 3.
		assertTrue(listener().notifyDeliverGoods(true, new RechargeOrder("sdk")));
		assertEquals(List.of("RechargeRet 10 1 2 o1", "RechargeInfo 2 1 o1"), messages("ecgame"));
	}

	@Test
	public void pasteReturnsClipboardText() throws Exception {
		FishGame fish = fishGame().get();
		ClipboardManager clipboard = (ClipboardManager) fish.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("code");
		assertEquals("code", fish.GetPasteContentRet());
		clipboard.setText("new");
		// The call from a worker thread is expected to wait on the main looper, so the test sleeps
		// to let the task start, then idles the looper until the task completes.
		FutureTask<String> paste = new FutureTask<>(fish::GetPasteContentRet);
		new Thread(paste).start();
		Thread.sleep(100);
		while (!paste.isDone()) shadowOf(fish.getMainLooper()).idle();
		assertEquals("new", paste.get());
	}

	@Test
	public void restartFinishesStartsLauncherAndKillsProcess() {
		FishGame fish = fishGame().get();
		// Restart must finish this activity, relaunch GameActivity with CLEAR_TOP among its flags
		// and kill the current process.
		fish.restartApplication();
		assertTrue(fish.isFinishing());
		Intent next = shadowOf(fish).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void closeDestroysSdk() throws Exception {
		// Destroying FishGame must tear down the SDK, which clears the listener.
		fishGame().destroy();
		assertNull(listener());
	}
}
