/*
 * Drives MainActivity through Start's helpers by tapping views by player and id name, then reads
 * back the HP text, the displayed flipper child and background colours. JUnit builds a new
 * instance for each test, so each one gets its own activity and no state carries over. The apply
 * helper always uses player 1's half. The tests cover the operator panel, the keypad entry rules,
 * validate and cancel, the immersive window flags, keeping players apart, and the bounds on HP
 * arithmetic.
 */
package com.zalravio.counter_yu_gi_oh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the app, through MainActivity as Robolectric builds it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once per test instance, so every test starts from a newly launched activity that has
     * already been given window focus.
     */
    private final Activity activity = Start.launch();

    /**
     * Clicks the named views in order within that player's half; Start.view throws
     * IllegalArgumentException for a name not found there.
     */
    private void tap(String player, String... names) {
        for (String name : names) {
            Start.view(activity, player, name).performClick();
        }
    }

    private String text(String player, String name) {
        return Start.text(activity, player, name).toString();
    }

    private String hp(String player) {
        return Start.hp(activity, player).toString();
    }

    private int shown(String player) {
        return Start.shown(activity, player);
    }

    /**
     * Asserts that the background equals the colour resource, then returns the actual int so
     * callers can compare players; a background that is not a ColorDrawable throws
     * ClassCastException.
     */
    private int colour(String player, String name, int colour) {
        int shown = ((ColorDrawable) Start.view(activity, player, name).getBackground()).getColor();
        assertEquals(activity.getColor(colour), shown);
        return shown;
    }

    /** Enters the number with player 1's keys after the operator, then validates. */
    private void apply(String operator, String number) {
        tap("1", operator);
        // For example, "1500" taps button1, button5, button0, button0.
        for (char digit : number.toCharArray()) {
            tap("1", "button" + digit);
        }
        tap("1", "squareImageButtonValidate");
    }

    @Test
    public void startsWithBothPlayersAt8000OnTheirOperatorPanelsInTheirColours() {
        for (String player : new String[] {"1", "2"}) {
            assertEquals("8000", hp(player));
            assertEquals(0, shown(player));
        }
        // Each colour call already checks its own resource; this outer check adds that the two
        // players' colours resolve to different values.
        assertNotEquals(colour("1", "controlAreaPlayer1", R.color.player1Blade1),
                        colour("2", "controlAreaPlayer2", R.color.player2Blade1));
    }

    @Test
    public void pickingAnOperatorShowsTheKeypadWithTheOperatorAndEntry0() {
        tap("2", "squareImageButtonDivision");
        assertEquals(1, shown("2"));
        assertEquals("/", text("2", "textViewScore1"));
        assertEquals("0", text("2", "textViewScore2"));
        colour("2", "calculationAreaPlayer2", R.color.player2Blade1);
        colour("2", "button7", R.color.player2Blade2);
    }

    @Test
    public void keysBuildAnEntryOfAtMost5DigitsWithNoLeadingZero() {
        tap("1", "squareImageButtonAddition", "button0", "button0");
        assertEquals("0", text("1", "textViewScore2"));
        // The sixth digit, 5, is dropped because the entry is full at 10234, and the first 1
        // replaced the lone 0.
        tap("1", "button1", "button0", "button2", "button3", "button4", "button5");
        assertEquals("10234", text("1", "textViewScore2"));
        tap("1", "buttonSuppr", "buttonSuppr");
        assertEquals("102", text("1", "textViewScore2"));
        tap("1", "buttonSuppr", "buttonSuppr", "buttonSuppr", "buttonSuppr");
        assertEquals("0", text("1", "textViewScore2"));
    }

    @Test
    public void validateAppliesTheEntryAndShowsTheOperatorsAgain() {
        apply("squareImageButtonSubtraction", "1500");
        assertEquals("6500", hp("1"));
        assertEquals(0, shown("1"));
        tap("1", "squareImageButtonSubtraction");
        assertEquals("0", text("1", "textViewScore2"));
    }

    @Test
    public void cancelClearsTheEntryAndLeavesHp() {
        tap("1", "squareImageButtonSubtraction", "button9", "squareImageButtonCancel");
        assertEquals("8000", hp("1"));
        assertEquals(0, shown("1"));
        tap("1", "squareImageButtonAddition");
        assertEquals("0", text("1", "textViewScore2"));
    }

    @Test
    public void windowFocusHidesTheBars() {
        // This second activity is set up without a window focus change, and its fullscreen bit
        // stays clear; the focused activity instead carries exactly the four immersive flags.
        View decor = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags);
    }

    @Test
    public void playersNeverTouchEachOther() {
        tap("2", "squareImageButtonAddition", "button3");
        // Player 2's keypad is left open mid-entry while player 1 subtracts.
        apply("squareImageButtonSubtraction", "1000");
        assertEquals("7000", hp("1"));
        assertEquals("8000", hp("2"));
        assertEquals(1, shown("2"));
        assertEquals("+", text("2", "textViewScore1"));
        assertEquals("3", text("2", "textViewScore2"));
    }

    @Test
    public void subtractionStopsAt0() {
        // 8000 - 9000 would give -1000; HP stops at 0 and the operator panel returns.
        apply("squareImageButtonSubtraction", "9000");
        assertEquals("0", hp("1"));
        assertEquals(0, shown("1"));
    }

    @Test
    public void additionUpTo99999IsAppliedAndASumOverItRefused() {
        // 8000 + 91999 = 99999, the highest total accepted.
        apply("squareImageButtonAddition", "91999");
        assertEquals("99999", hp("1"));
        // 99999 + 1 = 100000 is refused: HP is unchanged and the keypad stays open with entry 1.
        apply("squareImageButtonAddition", "1");
        assertEquals("99999", hp("1"));
        assertEquals(1, shown("1"));
        assertEquals("1", text("1", "textViewScore2"));
    }

    @Test
    public void divisionTruncatesIgnores0AndKeepsHp1() {
        // 8000 / 3 = 2666.67, truncated to 2666.
        apply("squareImageButtonDivision", "3");
        assertEquals("2666", hp("1"));
        // Dividing by 0 is refused, so the keypad stays open; the cancel below closes it.
        apply("squareImageButtonDivision", "0");
        assertEquals("2666", hp("1"));
        assertEquals(1, shown("1"));
        tap("1", "squareImageButtonCancel");
        apply("squareImageButtonSubtraction", "2665");
        // 1 / 2 would truncate to 0, yet HP stays 1 and the keypad closes, unlike the refusals
        // above.
        apply("squareImageButtonDivision", "2");
        assertEquals("1", hp("1"));
        assertEquals(0, shown("1"));
        apply("squareImageButtonAddition", "499");
        // 500 / 1000 truncates to 0, but HP ends at 1 again.
        apply("squareImageButtonDivision", "1000");
        assertEquals("1", hp("1"));
    }
}
