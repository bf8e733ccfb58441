package com.solrebex.teamasala;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Activities.Splash;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app on the Robolectric host as a person would use it, from its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void freshDatabaseAccess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The shared DbAccess would otherwise keep an earlier test's application and database.
        Field instance = DbAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected ActivityController<Home> startHome() {
        Robolectric.buildActivity(Splash.class).setup();
        idle(Integer.parseInt(app.getString(R.string.splash_time)));
        return Robolectric.buildActivity(Home.class, nextStarted(Home.class)).setup();
    }

    /** Builds the activity the app asked for last, after checking that it is of the given type. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, nextStarted(type)).setup();
        idle(0);
        return controller;
    }

    protected Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The item of the detail screen the app asked for last. */
    protected Items openedContent() {
        return (Items) nextStarted(DetailContent.class).getSerializableExtra("content");
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on other threads (Picasso, sharing) to reach the main thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle(0);
    }

    protected static List<String> texts(RecyclerView list, int textId) {
        idle(100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected Items stored(String contentId) {
        DbAccess db = DbAccess.getInstance(app, null);
        db.open();
        Items content = db.getContent(contentId);
        db.close();
        return content;
    }

    /** Of the three banners, only AppBrain's is left visible: AdMob failed and Pandora is not ready. */
    protected static void assertAppBrainBannerOnly(Activity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pandora_banner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appbrain).getVisibility());
    }
}
