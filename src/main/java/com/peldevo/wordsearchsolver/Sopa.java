/*
 * Implements the manual solver screen: it takes a letter grid typed by the user or passed in the
 * SOPA extra, normalises it into equal-width uppercase rows, finds a search word and colours the
 * matching letters red in the same text box. ponerTextoBien must run before buscarSolucion,
 * because it fills palabra, textoSopa and sopaLetras, which the direction checks and
 * colorearSolucion read. Matches are tried in four directions from each cell holding the first
 * letter, then again with the word reversed to cover the opposite four. While both ad preferences
 * are true, banner and interstitial checks are posted on h, which onDestroy clears.
 */
package com.peldevo.wordsearchsolver;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.event.Yodo1MasAdEvent;

import java.util.ArrayList;

public class Sopa extends AppCompatActivity {

    EditText huecoSopaLetras,huecoTextoBuscar;
    Button botonBuscar;
    TextView textoArregla;
    LinearLayout layoutBanner;
    /**
     * palabra is the uppercased search word and is left reversed after buscarSolucion; textoSopa
     * is the cleaned grid text whose character offsets colorearSolucion spans.
     */
    String palabra,textoSopa,sopaParametro="";
    /**
     * Grid rows after padding; they all share one length, which the direction checks and
     * colorearSolucion's offset arithmetic rely on.
     */
    ArrayList<String>sopaLetras;
    /**
     * One handler carries every delayed ad task, so onDestroy can cancel them all at once.
     */
    Handler h=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sopa);
        if(getAnuncios()&&getAnunciosTemporales()){
            inicializarAnuncios();
        }
        huecoTextoBuscar=findViewById(R.id.textoBuscar);
        huecoSopaLetras=findViewById(R.id.huecoSopaLetras);
        botonBuscar=findViewById(R.id.botonBuscar);
        textoArregla=findViewById(R.id.textoArregla);
        layoutBanner=findViewById(R.id.layoutBanner);
        Bundle extras = getIntent().getExtras();
        // With no extras the box starts empty; the SOPA extra carries a grid from the launching
        // screen.
        if(extras == null) {
            sopaParametro= "";
        } else {
            sopaParametro= extras.getString("SOPA");
        }
        huecoSopaLetras.setText(sopaParametro);
        // Running ponerTextoBien here sets sopaLetras and textoSopa before the first search and
        // reformats any grid that was passed in.
        ponerTexto();
        ponerTextoBien();
        if(getAnuncios()&&getAnunciosTemporales()){
            // One banner check after 10 s, then an interstitial check each minute for ten minutes
            // (60000 to 600000 ms); a check that finds nothing loaded does nothing.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Yodo1Mas.getInstance().isBannerAdLoaded()) {
                        layoutBanner.setVisibility(View.VISIBLE);
                        Yodo1Mas.getInstance().showBannerAd(Sopa.this, 34);
                    }
                }
            }, 10000);
            for(int i=0;i<10;i++) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (Yodo1Mas.getInstance().isInterstitialAdLoaded()) {
                            Yodo1Mas.getInstance().showInterstitialAd(Sopa.this);
                        }
                    }
                };
                h.postDelayed(runnable, (i + 1) * 60000);
            }
        }

    }
    @Override
    protected void onDestroy() {
        // Removes every pending banner and interstitial runnable, including those posted by
        // buscar, so none runs after the activity is destroyed.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    public String getIdioma(){
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Idioma","Español");
    }

    public void ponerTexto(){
        if(getIdioma().equals("Español")) {
            botonBuscar.setText("BUSCAR");
            textoArregla.setText("Comprueba que la sopa de letras está escrita correctamente. La fotografía es una ayuda pero no siempre es perfecta. "+
                    "Edita la actual para que esté igual que la original.");
            huecoTextoBuscar.setHint("PALABRA A BUSCAR");
            huecoSopaLetras.setHint("ESCRIBE AQUÍ TU SOPA");
        }
        else{
            botonBuscar.setText("SEARCH");
            textoArregla.setText("Check that the word search is spelled correctly. Photography is helpful but it is not always perfect. "+
                    "Edit the current one so that it is the same as the original.");
            huecoTextoBuscar.setHint("WORD TO SEARCH");
            huecoSopaLetras.setHint("WRITE HERE YOUR WORD SEARCH");
        }
    }
    public void inicializarAnuncios(){
        Yodo1Mas.getInstance().init(Sopa.this, "YOUR_YODO1_APP_KEY", new Yodo1Mas.InitListener() {
            @Override
            public void onMasInitSuccessful() {
            }
            @Override
            public void onMasInitFailed(Yodo1MasError error) {
            }
        });
        pedirBanner();
        pedirIntersticial();
    }
    public void pedirBanner(){
        Yodo1Mas.getInstance().setBannerListener(new Yodo1Mas.BannerListener() {
            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
            }
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
            }
            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
            }
        });
    }
    public void pedirIntersticial(){
        Yodo1Mas.getInstance().setInterstitialListener(new Yodo1Mas.InterstitialListener() {
            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
            }
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
            }

            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
            }
        });
    }
    /**
     * Normalises the grid in four passes: strip spaces and tabs and collapse repeated newlines,
     * find the longest row, split into rows and pad shorter ones with '*' to that width, then
     * rejoin and write the result back to the box.
     */
    public void ponerTextoBien(){
        String textoLimpio="";
        palabra=huecoTextoBuscar.getText().toString().toUpperCase();
        // The word is uppercased and written back so it compares against the uppercased grid.
        huecoTextoBuscar.setText(palabra);
        textoSopa=huecoSopaLetras.getText().toString().toUpperCase();
        int mayor=0,actual=0;
        for(int i=0;i<textoSopa.length();i++){
            if(textoSopa.charAt(i)!=' '&&textoSopa.charAt(i)!='\t'){
                // A newline that follows another newline is dropped, which removes blank lines; a
                // newline at index 0 takes the else branch and is kept.
                if(textoSopa.charAt(i)=='\n'&&i>0){
                    if(textoSopa.charAt(i-1)!='\n') {
                        textoLimpio = textoLimpio + Character.toString(textoSopa.charAt(i));
                    }
                }
                else{
                    textoLimpio = textoLimpio + Character.toString(textoSopa.charAt(i));
                }
            }
        }
        textoSopa=textoLimpio;
        // actual counts the letters of the current row, and a newline stores the larger count in
        // mayor; the last character is never counted by actual++, so actual+1 adds it. For
        // "AB\nCDE": the newline sets mayor=2, C and D bring actual to 2, and E, the last
        // character, gives mayor=3.
        for(int i=0;i<textoSopa.length();i++){
            if(textoSopa.charAt(i)=='\n'){
                if(actual>mayor){
                    mayor=actual;
                }
                actual=0;
            }
            else{
                if(i==textoSopa.length()-1){
                    if(actual>=mayor){
                        mayor=actual+1;
                    }
                }
                else{
                    actual++;
                }
            }
        }
        sopaLetras=new ArrayList<>();
        // Splits on the platform line separator; a trailing newline yields no empty last row,
        // because String.split drops trailing empty strings.
        String[]arr=textoSopa.split(System.getProperty("line.separator"));
        for(int i=0;i<arr.length;i++){
            sopaLetras.add(arr[i]);
        }
        String relleno;
        for(int i=0;i<sopaLetras.size();i++){
            relleno="";
            // Padding makes every row mayor long, e.g. rows "ABC" and "DE" become "ABC" and "DE*";
            // a padded cell matches only if the word contains '*'.
            for(int j=0;j<(mayor-sopaLetras.get(i).length());j++){
                relleno=relleno+"*";
            }
            sopaLetras.set(i,sopaLetras.get(i)+relleno);
        }
        String cadena="";
        // Rows are joined by newlines with none at the end, so row r starts at text offset
        // r*(width+1).
        for(int i=0;i<sopaLetras.size();i++){
            cadena=cadena+sopaLetras.get(i);
            if(i<sopaLetras.size()-1)
                cadena=cadena+"\n";
        }
        textoSopa=cadena;
        huecoSopaLetras.setText(cadena);
    }

    /**
     * The first pass finds words reading right, down, down-right and up-right from a cell holding
     * the first letter; the pass with the reversed word covers left, up, up-left and down-left.
     * The && chain stops at the first direction that matches, and break then leaves only that
     * row's column loop, so scanning continues on the next row.
     */
    public void buscarSolucion(){
        for(int i=0;i<sopaLetras.size();i++){
            for(int j=0;j<sopaLetras.get(i).length();j++){
                if(palabra.charAt(0)==sopaLetras.get(i).charAt(j)) {
                    if (!buscarHorizontalDerecha(i, j) && !buscarVerticalAbajo(i, j) && !buscarDiagonalDerechaAbajo(i, j) && !buscarDiagonalDerechaArriba(i,j)) {
                    }
                    else{
                        break;
                    }
                }
            }
        }
        // palabra stays reversed after this method; buscar reads it again from the box through
        // ponerTextoBien before each search.
        StringBuilder b = new StringBuilder();
        b.append(palabra);
        b.reverse();
        palabra=b.toString();
        for(int i=0;i<sopaLetras.size();i++){
            for(int j=0;j<sopaLetras.get(i).length();j++){
                if(palabra.charAt(0)==sopaLetras.get(i).charAt(j)) {
                    if (!buscarHorizontalDerecha(i, j) && !buscarVerticalAbajo(i, j) && !buscarDiagonalDerechaAbajo(i, j) && !buscarDiagonalDerechaArriba(i,j)) {
                    }
                    else{
                        break;
                    }
                }
            }
        }
    }
    /**
     * contador starts at 1 because the caller has already matched the first letter, so a
     * one-letter word matches here at once. The bounds check keeps columna+i inside the row: with
     * width 5, a 3-letter word may start only at columns 0 to 2.
     */
    public boolean buscarHorizontalDerecha(int fila,int columna){
        /**
         * 1. Comprobar si cabe la palabra desde donde se ha hallado su letra inicial
         * 2. Si cabe ver si coincide
         */
        if(columna+palabra.length()<=sopaLetras.get(fila).length()){
            int contador=1;
            for(int i=1;i<palabra.length();i++){
                if(sopaLetras.get(fila).charAt(columna+i)==palabra.charAt(i)){
                    contador++;
                }
            }
            if(contador==palabra.length()){
                colorearSolucion(columna,fila,columna+palabra.length()-1,fila,0);
                return true;
            }
            else{
                return false;
            }
        }
        return false;
    }
    /**
     * Rows all share one width, so charAt(columna) on the rows below stays in range once the row
     * count fits.
     */
    public boolean buscarVerticalAbajo(int fila,int columna){
        /**
         * 1. Comprobar si cabe la palabra desde donde se ha hallado su letra inicial
         * 2. Si cabe ver si coincide
         */
        if(fila+palabra.length()<=sopaLetras.size()){
            int contador=1;
            for(int i=1;i<palabra.length();i++){
                if(sopaLetras.get(fila+i).charAt(columna)==palabra.charAt(i)){
                    contador++;
                }
            }
            if(contador==palabra.length()){
                colorearSolucion(columna,fila,columna,fila+palabra.length()-1,1);
                return true;
            }
            else{
                return false;
            }
        }
        return false;
    }
    /**
     * Needs room both rightward and downward; step i compares row fila+i at column columna+i.
     */
    public boolean buscarDiagonalDerechaAbajo(int fila,int columna){
        if(columna+palabra.length()<=sopaLetras.get(fila).length()&&fila+palabra.length()<=sopaLetras.size()){
            int contador=1;
            for(int i=1;i<palabra.length();i++){
                if(sopaLetras.get(fila+i).charAt(columna+i)==palabra.charAt(i)){
                    contador++;
                }
            }
            if(contador==palabra.length()){
                colorearSolucion(columna,fila,columna+palabra.length()-1,fila+palabra.length()-1,2);
                return true;
            }
            else{
                return false;
            }
        }
        return false;
    }
    /**
     * The word rises one row per letter, so its last letter sits on row fila-length+1, which must
     * be at least 0; a 4-letter word starting at row 3 ends on row 0.
     */
    public boolean buscarDiagonalDerechaArriba(int fila,int columna){
        if(columna+palabra.length()<=sopaLetras.get(fila).length()&&fila-palabra.length()+1>=0){
            int contador=1;
            for(int i=1;i<palabra.length();i++){
                if(sopaLetras.get(fila-i).charAt(columna+i)==palabra.charAt(i)){
                    contador++;
                }
            }
            if(contador==palabra.length()){
                colorearSolucion(columna,fila,columna+palabra.length()-1,fila-palabra.length()+1,3);
                return true;
            }
            else{
                return false;
            }
        }
        return false;
    }
    /**
     * Maps a grid cell to a text offset as (width+1)*row+column, the +1 counting each row's
     * newline; with width 5, row 2 column 3 is offset 15. Each call builds a new SpannableString
     * from the plain textoSopa, so only the most recently coloured match keeps its red letters.
     * columna2 and fila2 are not read.
     */
    public void colorearSolucion(int columna1,int fila1,int columna2,int fila2,int tipo){
         /*
         * 0 - Horizontal
         * 1 - Vertical
         * 2 - Diagonal derecha abajo
         * 3 - Diagonal derecha arriba
         */
        SpannableString s = new SpannableString(textoSopa);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        if(tipo==0){
            // A horizontal match is contiguous in the text, so one span of palabra.length()
            // characters covers it.
            s.setSpan(fcs, (sopaLetras.get(0).length()+1)*fila1+columna1, (sopaLetras.get(0).length()+1)*fila1+columna1+palabra.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            huecoSopaLetras.setText(s);
        }
        else if(tipo==1){
            for(int i=0;i<palabra.length();i++){
                ForegroundColorSpan c= new ForegroundColorSpan(Color.RED);
                // Vertical and diagonal letters are not contiguous, so each gets its own
                // one-character span; passing the same span object to setSpan again would move it
                // rather than add a second.
                s.setSpan(c, (sopaLetras.get(0).length()+1)*(fila1+i)+columna1, (sopaLetras.get(0).length()+1)*(fila1+i)+columna1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            huecoSopaLetras.setText(s);
        }
        else if(tipo==2){
            for(int i=0;i<palabra.length();i++){
                ForegroundColorSpan c= new ForegroundColorSpan(Color.RED);
                s.setSpan(c, (sopaLetras.get(0).length()+1)*(fila1+i)+columna1+i, (sopaLetras.get(0).length()+1)*(fila1+i)+columna1+1+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            huecoSopaLetras.setText(s);
        }
        else{
            for(int i=0;i<palabra.length();i++){
                ForegroundColorSpan c= new ForegroundColorSpan(Color.RED);
                // Up-right walks up one row and right one column per letter: row fila1-i, column
                // columna1+i.
                s.setSpan(c, (sopaLetras.get(0).length()+1)*(fila1-i)+columna1+i, (sopaLetras.get(0).length()+1)*(fila1-i)+columna1+i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            huecoSopaLetras.setText(s);
        }

    }
    /**
     * Reformats the grid and rereads the word before searching, so edits made since the last
     * search are used; an empty word only shows a toast.
     */
    public void buscar(View v){
        ponerTextoBien();
        if(palabra.length()==0){
            if(getIdioma().equals("Español")) {
                Toast.makeText(Sopa.this, "INTRODUCE UNA PALABRA PARA BUSCAR", Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(Sopa.this, "ENTER A WORD TO SEARCH", Toast.LENGTH_LONG).show();
            }
        }
        else{
            buscarSolucion();
            // After a search the banner is hidden and dismissed, then shown again after 7 s if one
            // is loaded; this runnable is posted on h, so onDestroy cancels it.
            if(getAnuncios()&&getAnunciosTemporales()){
                layoutBanner.setVisibility(View.GONE);
                Yodo1Mas.getInstance().dismissBannerAd();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Yodo1Mas.getInstance().isBannerAdLoaded()) {
                            layoutBanner.setVisibility(View.VISIBLE);
                            Yodo1Mas.getInstance().showBannerAd(Sopa.this, 34);
                        }
                    }
                }, 7000);
            }

        }
    }

    /**
     * Same preference keys and defaults as MainActivity; ad work here runs only while both values
     * are true.
     */
    public boolean getAnuncios(){
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("Anuncios",true);
    }
    public boolean getAnunciosTemporales(){
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("AnunciosTemporales",true);
    }
}
