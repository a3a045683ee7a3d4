/*
 * Shows the about screen by inflating the aboutus layout; it keeps no state and handles no input.
 */
package com.zenvidex.mame4droid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
    }
}
