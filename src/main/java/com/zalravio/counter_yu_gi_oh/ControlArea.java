/*
 * Sets up one player's operator panel. The constructor colors it by which flipper it belongs to,
 * and initialize attaches a FlipCalculationArea to each of the addition, subtraction and division
 * buttons. A click writes that operator's string into the calculation area's operator view and
 * advances the flipper, so the calculation area's validate handler later knows which operation to
 * apply.
 */
package com.zalravio.counter_yu_gi_oh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalravio.utils.SquareImageButton;

class ControlArea {
    private View view;

    private Context context;

    private ViewFlipper viewFlipper;

    private TextView textView;

    ControlArea(Context context,
                View view,
                ViewFlipper viewFlipper,
                TextView textView) {
        this.context = context;
        this.view = view;
        this.viewFlipper = viewFlipper;
        this.textView = textView;
        // Same player test as in CalculationArea: anything but viewFlipperPlayer1 gets player 2's
        // background.
        if (viewFlipper.getId() == R.id.viewFlipperPlayer1) {
            this.view.setBackgroundResource(R.color.player1Blade1);
        } else {
            this.view.setBackgroundResource(R.color.player2Blade1);
        }
    }

    void initialize() {
        SquareImageButton imageButtonAddition = view.findViewById(R.id.squareImageButtonAddition);
        // The R.string.add, sub and div texts must read "+", "-" and "/", because FlipControlArea
        // matches on exactly those strings.
        imageButtonAddition.setOnClickListener(new FlipCalculationArea(viewFlipper,
                                                                       textView,
                                                                       context.getString(R.string.add)));
        SquareImageButton imageButtonSubstraction = view.findViewById(R.id.squareImageButtonSubtraction);
        imageButtonSubstraction.setOnClickListener(new FlipCalculationArea(viewFlipper,
                                                                           textView,
                                                                           context.getString(R.string.sub)));
        SquareImageButton imageButtonDivision = view.findViewById(R.id.squareImageButtonDivision);
        imageButtonDivision.setOnClickListener(new FlipCalculationArea(viewFlipper,
                                                                       textView,
                                                                       context.getString(R.string.div)));
    }

    static class FlipCalculationArea implements View.OnClickListener {
        ViewFlipper viewFlipper;

        TextView textView;

        String operator;

        FlipCalculationArea(ViewFlipper viewFlipper,
                            TextView textView,
                            String operator) {
            this.viewFlipper = viewFlipper;
            this.textView = textView;
            this.operator = operator;
        }

        public void onClick(View v) {
            // The operator is stored before flipping, so the operator view is already set when the
            // calculation panel shows.
            this.textView.setText(operator);
            this.viewFlipper.showNext();
        }
    }
}
