package com.pritatro.player;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.ui.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start: the replacement servers, then App and the launcher, LoginActivity. On a first start the
 * legal documents are not accepted yet, so the launcher hands over to the terms screen. Prints the
 * texts on the screen and writes target/screens/start.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void servers() {
        Screen.servers();
    }

    @Test
    public void firstStartShowsTheTerms() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && activity.isFinishing()) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Screen.settle(500);
        List<String> texts = Screen.texts(activity);
        File shot = Screen.screenshot(activity, "start");
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
        System.out.println("Screenshot: " + shot.getAbsolutePath());
        assertTrue(activity instanceof TermsActivity);
        assertTrue(texts.toString(), texts.contains("Version 2026-01 · 1 January 2026"));
    }
}
