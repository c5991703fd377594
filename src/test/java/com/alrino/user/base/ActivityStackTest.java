/*
 * Checks the `ActivityStack` singleton as real screens open and close under Robolectric. Lookups
 * match the exact class and return the oldest match, the top is the newest screen, removing a
 * screen also finishes it, and `finishAll` empties the stack. A recreated screen takes its
 * destroyed instance's place.
 */
package com.alrino.user.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.e.alrino.user.activity.ShowAdActivity;
import com.e.alrino.user.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    private static <T extends BaseActivity> T open(Class<T> type) {
        // Both screen types are started with an `ad_url` extra.
        Intent intent = new Intent().putExtra("ad_url", "https://ad.example/p");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void stackFindsExactClassesAndFinishesAll() {
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishAll(); // the stack is static: drop screens left by earlier tests
        WebViewActivity first = open(WebViewActivity.class);
        ShowAdActivity ad = open(ShowAdActivity.class);
        WebViewActivity last = open(WebViewActivity.class);

        // Two `WebViewActivity`s are open, and the first one opened is returned.
        assertSame(first, stack.findActivity(WebViewActivity.class));
        // `BaseActivity` itself is never on the stack, so a lookup by superclass finds nothing.
        assertNull(stack.findActivity(BaseActivity.class));
        assertFalse(stack.hasActivity(BaseActivity.class));
        assertTrue(stack.hasActivity(ShowAdActivity.class));
        assertSame(last, stack.getTopActivity());

        stack.removeActivity(ad);
        // Removal also calls finish on the screen.
        assertTrue(ad.isFinishing());
        assertFalse(stack.hasActivity(ShowAdActivity.class));

        stack.finishAll();
        assertNull(stack.getTopActivity());
        assertTrue(first.isFinishing() && last.isFinishing());
    }

    @Test
    public void recreatedScreenReplacesItsDestroyedInstance() {
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishAll();
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("ad_url", "https://ad.example/p")).setup();
        // Recreating destroys the old instance and registers the new one.
        screen.recreate();
        assertSame(screen.get(), stack.findActivity(WebViewActivity.class));
    }
}
