/*
 * Shows a fullscreen splash screen, initialising the Pandora ad library with its enabled features
 * before the layout is set. After a delay in milliseconds read from a string resource, it starts
 * Home and finishes itself so that Back does not return here.
 */
package com.solrebex.teamasala.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.solrebex.teamasala.R;
import com.pandora.Pandora;

public class Splash extends AppCompatActivity {
    /*--- For Time Splash ---*/
    private int TimeSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Pandora.create(this, "identity").active_end_splash().active_middle_splash().active_app_list().active_banner();
        setContentView(R.layout.splash);

        //------------------------------------------------------------------------ Splash duration in milliseconds
        TimeSplash = Integer.parseInt(getResources().getString(R.string.splash_time));

        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                startActivity(new Intent(Splash.this, Home.class));
                finish();

            }
        }, TimeSplash);
    }
}
