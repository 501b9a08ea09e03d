/*
 * Resolves the app's launcher activity, starts it with a MAIN intent, takes the first activity it
 * starts, and prints the visible text of that screen.
 */
package com.ralviria.gallerylock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, in Robolectric, against the service replacement, and prints
 * the screen that it lands on. Run it with: mvn -q test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity picks the activity in this package whose intent filter matches MAIN with
        // the LAUNCHER category.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity start = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        // The landing screen is the first activity that the launcher screen starts.
        String screen = nextStarted(start);
        System.out.println("Launcher activity: " + launcher + "\nLands on: " + screen);
        print(Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get().getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, and a view that is not VISIBLE hides its whole subtree.
     * Buttons are TextViews, so they print their text in brackets; other views print a content
     * description in parentheses.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view.getContentDescription() != null) {
            System.out.println("  (" + view.getContentDescription() + ")");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
