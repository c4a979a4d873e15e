/*
 * Runs the whole start path in one test: servers on free ports, sign-in through the game's button,
 * SocialService started from the recorded intent, then the community button once chat is
 * connected. After three seconds of polled looper time, the home window is drawn at 480x800 and
 * saved. The finally block tears down activities, service and servers even when an assertion
 * fails.
 */
package com.valvivex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnevio.activity.HomeActivity;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.config.NetConstance;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.service.SocialService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import standin.ChatServer;
import standin.WebServer;

/**
 * The start command (README): the stand-in chat and web servers, then the game from ProjectTK under
 * Robolectric, Android's stand-in here. The player signs in and opens the social home; what the window
 * shows is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void signInAndOpenTheSocialHome() throws Exception {
		ChatServer chat = new ChatServer(0).start();
		WebServer web = new WebServer(0).start();
		AppConfig.chatHost = "127.0.0.1";
		AppConfig.chatPort = chat.getPort();
		AppConfig.apiBaseUrl = AppConfig.shopBaseUrl = NetConstance.HOST_SDK = "http://127.0.0.1:" + web.getPort();
		// Avatar URLs from chat point at the web server, so the home screen's images can load from
		// it.
		chat.setImageBaseUrl(AppConfig.apiBaseUrl);
		// The controllers and service start as null outside try, so finally closes only what was
		// created.
		ServiceController<SocialService> service = null;
		ActivityController<ProjectTK> controller = Robolectric.buildActivity(ProjectTK.class).setup();
		ActivityController<HomeActivity> homeController = null;
		try {
			ProjectTK game = controller.get();
			ProjectTKTest.press(game, "登录");
			service = Robolectric.buildService(SocialService.class, shadowOf(game.getApplication()).getNextStartedService())
					.create().startCommand(0, 1);
			final ConnectManager manager = ConnectManager.getInstance();
			ProjectTKTest.await(() -> manager.getChatManager() != null && manager.getChatManager().checkClientConnect());

			ProjectTKTest.press(game, "社区");
			Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
			homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
			HomeActivity home = homeController.get();
			long until = System.currentTimeMillis() + 3000;
			// The condition is only the clock: three seconds of idling through await, so that the
			// home screen's posted work can run.
			ProjectTKTest.await(() -> System.currentTimeMillis() > until);
			assertTrue(home.getWindow().getDecorView().isShown());
			// the build folder: target/ unless -DbuildDir says otherwise
			File buildDir = new File(StartTest.class.getResource("StartTest.class").toURI()).getParentFile().getParentFile()
					.getParentFile().getParentFile().getParentFile();
			screenshot(home, new File(buildDir, "start.png"));
		} finally {
			if (homeController != null) {
				homeController.pause().stop().destroy();
			}
			controller.pause().stop().destroy();
			if (service != null) {
				service.destroy();
			}
			chat.stop();
			web.stop();
		}
	}

	/**
	 * Measures and lays out the decor view at exactly 480x800 before drawing, since a view that
	 * was never laid out has zero size. The quality of 100 is ignored for PNG.
	 */
	private static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// Parent folders are made first, so a fresh build folder still works.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
