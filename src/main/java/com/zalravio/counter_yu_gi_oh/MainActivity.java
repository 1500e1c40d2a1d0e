/*
 * Hosts the two-player screen. onCreate finds each player's HP text and flipper, then builds and
 * initializes a CalculationArea for that player. It then builds a ControlArea that is handed the
 * calculation area's operator view. Each player's operator buttons and calculation buttons share
 * that player's flipper and advance it in turn, and onWindowFocusChanged keeps the system bars
 * hidden.
 */
package com.zalravio.counter_yu_gi_oh;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // HP
        TextView textViewHpPlayer1 = findViewById(R.id.textViewHpPlayer1);
        TextView textViewHpPlayer2 = findViewById(R.id.textViewHpPlayer2);

        // Flippers
        ViewFlipper viewFlipperPlayer1 = findViewById(R.id.viewFlipperPlayer1);
        ViewFlipper viewFlipperPlayer2 = findViewById(R.id.viewFlipperPlayer2);

        // Areas
        CalculationArea calculationArea1 = new CalculationArea(this,
                                                              findViewById(R.id.calculationAreaPlayer1),
                                                              viewFlipperPlayer1,
                                                              textViewHpPlayer1);
        CalculationArea calculationArea2 = new CalculationArea(this,
                                                              findViewById(R.id.calculationAreaPlayer2),
                                                              viewFlipperPlayer2,
                                                              textViewHpPlayer2);

        // Must run before getTextViewScore1 below, which returns null until initialize has looked
        // up the operator view.
        calculationArea1.initialize();
        calculationArea2.initialize();

        ControlArea controlArea1 = new ControlArea(this,
                                                   findViewById(R.id.controlAreaPlayer1),
                                                   viewFlipperPlayer1,
                                                   calculationArea1.getTextViewScore1());

        ControlArea controlArea2 = new ControlArea(this,
                                                   findViewById(R.id.controlAreaPlayer2),
                                                   viewFlipperPlayer2,
                                                   calculationArea2.getTextViewScore1());

        controlArea1.initialize();
        controlArea2.initialize();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);  // HIDE STATUS BAR BACK BUTTON
        // The immersive sticky flags are set only on KitKat or later. Reapplying them on every
        // focus change hides the bars again after the window regains focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView()
                           .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                         | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                         | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                         | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
}
