/*
 * Lets the user pick Spanish or English. Each button handler passes a name to setIdioma, which
 * stores it under the "Idioma" preference and restarts MainActivity; as the tests show, the button
 * labels there and in Sopa follow that preference.
 */
package com.peldevo.wordsearchsolver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Idioma extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma);
    }
    public void espanol(View v){
        setIdioma("Español");
    }
    public void ingles(View v){
        setIdioma("English");
    }
    public void setIdioma(String idioma){
        SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("Idioma",idioma);
        // commit writes synchronously, so the new value is in place before MainActivity starts and
        // reads it.
        editor.commit();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
