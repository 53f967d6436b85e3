/*
 * Shows a static about screen by inflating its layout when the activity is created, and it keeps
 * no state.
 */
package com.zenrilin.etrips.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrilin.etrips.R;

public class AboutUsActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

}
