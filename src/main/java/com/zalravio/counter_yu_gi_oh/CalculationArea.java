/*
 * Builds one player's number-entry panel. The constructor picks that player's two color resources
 * from the flipper's id. initialize colors the panel, wires the ten digit keys and the delete key
 * to ActualiseTextViewScore, and wires cancel and validate to FlipControlArea.
 * ActualiseTextViewScore edits the entered number in textViewScore2 as a string of at most five
 * digits. On validate, FlipControlArea reads the operator from textViewScore1 and applies it with
 * that number to the player's HP text, resets the entry to "0" and advances the flipper; cancel
 * only resets and advances.
 */
package com.zalravio.counter_yu_gi_oh;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalravio.utils.SquareImageButton;

class CalculationArea {

    /**
     * Passed to each key handler so it can resolve the R.string.suppr text when deciding whether a
     * key means delete.
     */
    private Context        context;

    /**
     * Root of the calculation panel; every button and score view is looked up inside it.
     */
    private View           view;

    /**
     * The flipper holding this panel; the cancel and validate handlers advance it.
     */
    private ViewFlipper    viewFlipper;

    /**
     * The player's HP text, the only view the validate handler changes besides the entry.
     */
    private TextView       textView;

    /**
     * Shows the operator symbol; it stays null until initialize runs, and ControlArea writes the
     * chosen operator into it through getTextViewScore1.
     */
    private TextView       textViewScore1;

    /**
     * Color resource ids, not resolved colors: colorBlade1 is the panel background, colorBlade2
     * the score views and keypad keys.
     */
    private int            colorBlade1;

    private int            colorBlade2;


    CalculationArea(Context context,
                    View view,
                    ViewFlipper viewFlipper,
                    TextView textView) {
        this.context = context;
        this.view = view;
        this.viewFlipper = viewFlipper;
        this.textView = textView;
        // Any flipper other than viewFlipperPlayer1 gets player 2's colors.
        if (viewFlipper.getId() == R.id.viewFlipperPlayer1) {
            this.colorBlade1 = R.color.player1Blade1;
            this.colorBlade2 = R.color.player1Blade2;
        } else {
            this.colorBlade1 = R.color.player2Blade1;
            this.colorBlade2 = R.color.player2Blade2;
        }
    }

    void initialize() {
        view.setBackgroundResource(colorBlade1);
        // Recovers TextViewScore
        this.textViewScore1 = view.findViewById(R.id.textViewScore1);
        textViewScore1.setBackgroundResource(colorBlade2);

        TextView textViewScore2 = view.findViewById(R.id.textViewScore2);
        textViewScore2.setBackgroundResource(colorBlade2);
        // Colors numbers buttons
        Button button0 = view.findViewById(R.id.button0);
        button0.setBackgroundResource(colorBlade2);
        // Each digit handler is given the button's own label as the text to type, so the label
        // decides which digit is entered.
        button0.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button0.getText().toString(),
                                                              context));
        Button button1 = view.findViewById(R.id.button1);
        button1.setBackgroundResource(colorBlade2);
        button1.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button1.getText().toString(),
                                                              context));
        Button button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button2.getText().toString(),
                                                              context));
        button2.setBackgroundResource(colorBlade2);
        Button button3 = view.findViewById(R.id.button3);
        button3.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button3.getText().toString(),
                                                              context));
        button3.setBackgroundResource(colorBlade2);
        Button button4 = view.findViewById(R.id.button4);
        button4.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button4.getText().toString(),
                                                              context));
        button4.setBackgroundResource(colorBlade2);
        Button button5 = view.findViewById(R.id.button5);
        button5.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button5.getText().toString(),
                                                              context));
        button5.setBackgroundResource(colorBlade2);
        Button button6 = view.findViewById(R.id.button6);
        button6.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button6.getText().toString(),
                                                              context));
        button6.setBackgroundResource(colorBlade2);
        Button button7 = view.findViewById(R.id.button7);
        button7.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button7.getText().toString(),
                                                              context));
        button7.setBackgroundResource(colorBlade2);
        Button button8 = view.findViewById(R.id.button8);
        button8.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button8.getText().toString(),
                                                              context));
        button8.setBackgroundResource(colorBlade2);
        Button button9 = view.findViewById(R.id.button9);
        button9.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                              button9.getText().toString(),
                                                              context));
        button9.setBackgroundResource(colorBlade2);
        // Color button delete
        Button buttonSuppr = view.findViewById(R.id.buttonSuppr);
        // The delete key also passes its label; ActualiseTextViewScore treats it as delete only
        // when that label equals the R.string.suppr string.
        buttonSuppr.setOnClickListener(new ActualiseTextViewScore(textViewScore2,
                                                                  buttonSuppr.getText()
                                                                             .toString(),
                                                                  context));
        buttonSuppr.setBackgroundResource(colorBlade2);
        // Return
        SquareImageButton squareImageButtonCancel = view.findViewById(R.id.squareImageButtonCancel);
        // Null HP and operator views send FlipControlArea into its cancel branch: the entry goes
        // back to "0" and the flipper advances, with HP untouched.
        squareImageButtonCancel.setOnClickListener(new FlipControlArea(viewFlipper,
                                                                       null,
                                                                       null,
                                                                       textViewScore2));
        // Validate
        SquareImageButton squareImageButtonValidate = view.findViewById(R.id.squareImageButtonValidate);
        // With all views set, FlipControlArea takes its validate branch and applies the operator
        // to the HP.
        squareImageButtonValidate.setOnClickListener(new FlipControlArea(viewFlipper,
                                                                         textView,
                                                                         textViewScore1,
                                                                         textViewScore2));
    }

    /**
     * Returns null if called before initialize, so MainActivity initializes each calculation area
     * before building its ControlArea.
     */
    TextView getTextViewScore1() {
        return textViewScore1;
    }

    /**
     * Click handler for one keypad key; it edits textViewScore2 as a decimal string that reads "0"
     * when nothing has been entered.
     */
    static class ActualiseTextViewScore implements View.OnClickListener {
        private TextView textViewScore2;

        private String value;

        private Context context;

        ActualiseTextViewScore(TextView textViewScore2,
                               String value,
                               Context context) {
            this.textViewScore2 = textViewScore2;
            this.value = value;
            this.context = context;
        }

        public void onClick(View v) {
            // A "0" display is a placeholder: a digit replaces it (pressing 5 gives "5", pressing
            // 0 keeps "0") and delete leaves it alone, so no leading zero ever builds up.
            if (textViewScore2.getText().toString().equals("0")) {
                if (!value.equals(context.getString(R.string.suppr))) {
                    textViewScore2.setText(value);
                }
            } else if (value.equals(context.getString(R.string.suppr))) {
                // Deleting the last digit returns to the "0" placeholder instead of an empty
                // string, which Integer.parseInt in FlipControlArea would reject with a
                // NumberFormatException.
                if (textViewScore2.getText().toString().length() == 1) {
                    textViewScore2.setText("0");
                } else {
                    // Otherwise the last character is dropped, e.g. "123" becomes "12".
                    textViewScore2.setText(textViewScore2.getText().toString()
                                                          .substring(0,
                                                                     textViewScore2.getText()
                                                                                   .toString()
                                                                                   .length()
                                                                             - 1));
                }
            } else if (textViewScore2.getText().toString().length() < 5) {
                // Digits are appended only while fewer than five are shown, capping entry at
                // 99999; "1234" followed by 7 gives "12347", and later digits are ignored.
                textViewScore2.setText(textViewScore2.getText().toString() + value);
            }
        }
    }

    /**
     * Shared handler for cancel and validate, told apart by whether textViewHp is null.
     */
    static class FlipControlArea implements View.OnClickListener {
        private ViewFlipper viewFlipper;

        private TextView    textViewHp;

        private TextView    textViewScore1;

        private TextView    textViewScore2;


        FlipControlArea(ViewFlipper viewFlipper,
                        TextView textViewHp,
                        TextView textViewScore1,
                        TextView textViewScore2) {
            this.viewFlipper = viewFlipper;
            this.textViewHp = textViewHp;
            this.textViewScore1 = textViewScore1;
            this.textViewScore2 = textViewScore2;
        }

        public void onClick(View v) {
            if (textViewHp != null) {
                // Both texts are parsed as ints, so the HP and entry views must hold plain digits
                // when validate is pressed.
                int hp = Integer.parseInt(textViewHp.getText().toString());
                int score = Integer.parseInt(textViewScore2.getText().toString());
                // Operators are matched by their exact text. Any other text makes validate do
                // nothing, so the panel stays open.
                switch (textViewScore1.getText().toString()) {
                    case "-":
                        int hpMinusScore = hp - score;
                        // Subtraction clamps at zero: 8000 - 9000 shows "0" rather than a negative
                        // HP.
                        if (hpMinusScore <= 0) {
                            textViewHp.setText("0");
                            textViewScore2.setText("0");
                            viewFlipper.showNext();
                        } else {
                            textViewHp.setText(String.valueOf(hpMinusScore));
                            textViewScore2.setText("0");
                            viewFlipper.showNext();
                        }
                        break;
                    case "+":
                        int hpPlusScore = hp + score;
                        // Addition is applied only if the sum stays within 99999, the same ceiling
                        // as entry. Otherwise nothing changes and the panel stays open, e.g. 99000
                        // + 1500.
                        if (hpPlusScore <= 99999) {
                            textViewHp.setText(String.valueOf(hpPlusScore));
                            textViewScore2.setText("0");
                            viewFlipper.showNext();
                        }
                        break;
                    case "/":
                        // A zero divisor skips everything, leaving the panel open with "0"
                        // entered.
                        if (score != 0) {
                            // An HP of 1 is kept as it is for any divisor.
                            if (hp == 1) {
                                textViewHp.setText(String.valueOf(hp));
                                textViewScore2.setText("0");
                                viewFlipper.showNext();
                            } else {
                                // Integer division truncates, but not below 1 (HP 0 stays 0); for
                                // example, 8000 / 3 gives 2666 and 500 / 1000 gives 1.
                                int hpDividedByScore = hp == 0 ? 0 : Math.max(1, hp / score);
                                textViewHp.setText(String.valueOf(hpDividedByScore));
                                textViewScore2.setText("0");
                                viewFlipper.showNext();
                            }
                        }
                }
            } else {
                // Cancel branch: the typed number is discarded before flipping so the next entry
                // starts from the placeholder.
                textViewScore2.setText("0");
                viewFlipper.showNext();
            }
        }
    }

}
