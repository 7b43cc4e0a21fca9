/*
 * Finds the launcher activity from the manifest and starts it under Robolectric against the
 * in-process backend, then prints the visible view tree to standard output. print walks the tree
 * depth-first. It skips hidden branches, prints every visible text view with its text, and prints
 * other leaf views only when they have an id.
 */
package com.torbetix.brickie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher activity
 * and prints what its screen shows. Not a test: run it with -Dtest=StartApp.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // An explicit ACTION_MAIN and LAUNCHER query limited to this package picks the same entry
        // a device home screen would. get(0) throws if the manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // A condition that is already true idles the main looper once, so work posted during setup
        // has run before the tree is printed.
        waitFor(() -> true);
        System.out.println("Backend stand-in: " + server.url());
        System.out.println("Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning early for a view that is not visible also hides all of its children, even
        // visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id report a non-positive value; looking those up would throw, so they
        // get an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            // Children get the same indent as their parent, so the output is flat rather than
            // nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
