package com.zalravio.counter_yu_gi_oh;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, which stands in for Android here: MainActivity goes through
 * create, start, resume, visible and window focus, then each tap of -Dtaps ("1:button5", a player
 * and the id name of a view in that player's half) clicks that view, and the screen is printed
 * after each. It is not one of the tests: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static Activity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    }

    static <T extends View> T view(Activity activity, String player, String name) {
        View half = activity.findViewById(id(activity, "viewFlipperPlayer" + player));
        T view = half == null ? null : half.findViewById(id(activity, name));
        if (view == null) {
            throw new IllegalArgumentException("player " + player + " has no view " + name);
        }
        return view;
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    static String screen(Activity activity) {
        StringBuilder screen = new StringBuilder();
        for (String player : new String[] {"1", "2"}) {
            screen.append("player ").append(player).append(": HP ").append(hp(activity, player));
            if (shown(activity, player) == 0) {
                screen.append(", operators\n");
            } else {
                screen.append(", keypad ").append(text(activity, player, "textViewScore1"))
                      .append(' ').append(text(activity, player, "textViewScore2")).append('\n');
            }
        }
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        boolean barsHidden = (activity.getWindow().getDecorView().getSystemUiVisibility() & hidden) == hidden;
        return screen.append("bars hidden: ").append(barsHidden).toString();
    }

    static CharSequence hp(Activity activity, String player) {
        return ((TextView) activity.findViewById(id(activity, "textViewHpPlayer" + player))).getText();
    }

    /** 0 while the operator panel shows, 1 while the keypad does. */
    static int shown(Activity activity, String player) {
        return Start.<ViewFlipper>view(activity, player, "viewFlipperPlayer" + player).getDisplayedChild();
    }

    static CharSequence text(Activity activity, String player, String name) {
        return Start.<TextView>view(activity, player, name).getText();
    }

    @Test
    public void run() {
        Activity activity = launch();
        System.out.println(screen(activity));
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (!tap.isEmpty()) {
                String[] parts = tap.split(":", 2);
                view(activity, parts[0], parts.length > 1 ? parts[1] : "").performClick();
                System.out.println("> " + tap + "\n" + screen(activity));
            }
        }
    }
}
