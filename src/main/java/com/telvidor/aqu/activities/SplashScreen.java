/*
 * Shows a splash layout for two seconds, then routes by the stored LoginCheck flag. If the flag is
 * true, in any letter case, it restores Login.loginPersonType from storage and opens MainActivity
 * with a role screen above it. That role screen is ExistingFarmer for Farm Tech and TakeSample for
 * any other type. Otherwise it opens Login. The splash finishes in both cases, so back never
 * returns to it.
 */
package com.telvidor.aqu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.telvidor.aqu.R;
import com.telvidor.aqu.helpers.utility;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds before routing.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    public static boolean CheckParamsScreenOpened = false;
    public static String DirectLogin = "Yes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The Handler is created on the main thread in onCreate, so the routing runnable runs on
        // the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(new utility(SplashScreen.this).getData("LoginCheck","userData").equalsIgnoreCase("true"))
                {
                    // Logs the stored profile fields under the SplashCheck tag.
                    Log.e("SplashCheck",""+ new utility(SplashScreen.this).getData("loginId","userData"));
                    Log.e("SplashCheck",""+ new utility(SplashScreen.this).getData("personId","userData"));
                    Log.e("SplashCheck",""+ new utility(SplashScreen.this).getData("businessId","userData"));
                    Log.e("SplashCheck","\n"+ new utility(SplashScreen.this).getData("phone","userData"));
                    Log.e("SplashCheck",""+ new utility(SplashScreen.this).getData("firstName","userData"));
                    Log.e("SplashCheck",""+ new utility(SplashScreen.this).getData("email","userData"));
                    Log.e("SplashCheck",""+ new utility(SplashScreen.this).getData("userId","userData"));
                    // Copies the stored type into the static Login.loginPersonType before the role
                    // test below reads it.
                    Login.loginPersonType=new utility(SplashScreen.this).getData("LoginPersonType","userData");
                    // MainActivity first, so the role screen opens on top of it.
                    Intent homeIntent = new Intent(SplashScreen.this, MainActivity.class);
                    SplashScreen.this.startActivity(homeIntent);
                    // The comparison ignores case, so "farm tech" also selects ExistingFarmer.
                    if(Login.loginPersonType.equalsIgnoreCase("Farm Tech"))
                    {
                        Intent mainIntent = new Intent(SplashScreen.this, ExistingFarmer.class);
                        SplashScreen.this.startActivity(mainIntent);
                    }
                    else
                      {
                        Intent mainIntent = new Intent(SplashScreen.this, TakeSample.class);
                        SplashScreen.this.startActivity(mainIntent);
                      }


                    finish();
                }
                else
                    {
                        // Marks the route to Login as a direct login before starting it.
                        DirectLogin="Yes";
                        Intent mainIntent = new Intent(SplashScreen.this, Login.class);
                        SplashScreen.this.startActivity(mainIntent);
                        finish();
                    }
            }
        }, SPLASH_DISPLAY_LENGTH);


    }
}
