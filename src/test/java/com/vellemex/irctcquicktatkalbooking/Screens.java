/*
 * Static helpers shared by the screen tests. They open activities as the system would, either by
 * class or from the Intent that another activity started, click views found by their shown text,
 * and read the texts of views by id. Opening always runs setup() (create, start, resume) and then
 * idles the paused main looper, so posted work and AsyncTask results land before any assertion.
 * next idles first, so that a click's posted startActivity has been recorded before it is read.
 * Views are gathered by a depth-first walk of the decor view, which puts them in layout order.
 */
package com.vellemex.irctcquicktatkalbooking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** What the screen tests share: finding views, reading texts, opening screens as the system would. */
final class Screens {

    private Screens() {
    }

    /** Runs what the main looper holds now. */
    static void idle() {
        // Runs only tasks due at the current looper time; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen from the class alone, then idles. */
    static <T extends Activity> T open(Class<T> screen) {
        // No intent is given, so the screen starts with no extras.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity the intent names, as the system would, then idles. */
    static Activity open(Intent intent) {
        try {
            // Passing the intent lets the new activity read its extras; the class is looked up by
            // name, and asSubclass rejects a class that is not an Activity.
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets callers open screens without declaring it, and
            // makes an unknown class fail the test.
            throw new AssertionError(e);
        }
    }

    /** Idles, then opens the activity the given one asked for last. */
    static Activity next(Activity from) {
        idle();
        // The intent comes from what the shadow recorded for from; if nothing was started, opening
        // it fails the test.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Builds the screen, clicks its button and opens what it asked for. */
    static Activity start(Class<? extends Activity> from, String button) {
        return start(Robolectric.buildActivity(from).setup().get(), button);
    }

    /** Clicks the button, runs what it posted and opens the activity it asked for. */
    static Activity start(Activity from, String button) {
        byText(from, button).performClick();
        return next(from);
    }

    /** The first shown view showing the text. */
    static View byText(Activity activity, String text) {
        for (View v : all(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // isShown skips views that are hidden themselves or sit under a hidden parent; the
            // first match in walk order wins.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Every view with the id, in screen order (list rows). */
    static List<View> views(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        // List rows reuse ids, so one id can match many views, including row views that are not on
        // screen.
        for (View v : all(activity.getWindow().getDecorView(), new ArrayList<>())) if (v.getId() == id) found.add(v);
        return found;
    }

    /** Texts of every view with the id, in screen order. */
    static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // Every view matched by the id must be a TextView, or the cast fails.
        for (View v : views(activity, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // Searching from a given parent lets the same id be read inside one list row.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Asserts the text holds every part. */
    static void has(String text, String... parts) {
        // The failure message names the missing part and prints the whole text.
        for (String part : parts) assertTrue("no " + part + " in:\n" + text, text.contains(part));
    }

    private static List<View> all(View view, List<View> all) {
        // Parents are added before their children, so the order follows the layout from top to
        // bottom.
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), all);
        }
        return all;
    }
}
