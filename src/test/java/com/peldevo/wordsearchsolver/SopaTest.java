/*
 * Robolectric tests of Sopa: how it tidies the grid text it receives, how a search marks letters,
 * the empty-word warning, and the banner. buscar, also used by FotoTest, types a word and presses
 * search. It then collects every character index covered by a ForegroundColorSpan in the grid
 * field, so each word is checked by where it was coloured.
 */
package com.peldevo.wordsearchsolver;

import static com.peldevo.wordsearchsolver.MainActivityTest.abrir;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SopaTest {

    static Sopa abrirSopa(String sopa) {
        return abrir(Sopa.class, new Intent(RuntimeEnvironment.getApplication(), Sopa.class).putExtra("SOPA", sopa));
    }

    static Set<Integer> buscar(Sopa sopa, String palabra) {
        ((EditText) sopa.findViewById(R.id.textoBuscar)).setText(palabra);
        sopa.findViewById(R.id.botonBuscar).performClick();
        Spanned texto = ((EditText) sopa.findViewById(R.id.huecoSopaLetras)).getText();
        Set<Integer> rojas = new TreeSet<>();
        // A span in any other colour fails the test, so red must be the only colour a search
        // leaves.
        for (ForegroundColorSpan span : texto.getSpans(0, texto.length(), ForegroundColorSpan.class)) {
            assertEquals(Color.RED, span.getForegroundColor());
            for (int i = texto.getSpanStart(span); i < texto.getSpanEnd(span); i++) {
                rojas.add(i);
            }
        }
        return rojas;
    }

    static Set<Integer> letras(Integer... posiciones) {
        return new TreeSet<>(java.util.Arrays.asList(posiciones));
    }

    @Test
    public void ordenaLaSopaYColoreaLaPalabraEnCadaDireccion() {
        // The input has spaces, a tab, an empty line, lower case and a short last row. The
        // expected text shows blanks and empty rows removed, letters upper-cased, and short rows
        // padded with * to the widest row, five here.
        Sopa sopa = abrirSopa("p e z k w\ns x\tk r r\n\nk o n i a\nW I L A M\nf x k\n");
        assertEquals("PEZKW\nSXKRR\nKONIA\nWILAM\nFXK**", ((EditText) sopa.findViewById(R.id.huecoSopaLetras)).getText().toString());
        assertEquals(letras(0, 1, 2), buscar(sopa, "pez"));
        // Each row takes six characters with its newline, so row r, column c is index 6r+c. RIA
        // reads down column 3 (9, 15, 21), SOL reads down-right from 6, FIN reads up-right from
        // 24, and MAR reads upward from 22.
        assertEquals(letras(9, 15, 21), buscar(sopa, "RIA"));
        assertEquals(letras(6, 13, 20), buscar(sopa, "SOL"));
        assertEquals(letras(24, 19, 14), buscar(sopa, "FIN"));
        assertEquals(letras(22, 16, 10), buscar(sopa, "MAR"));
        assertEquals(letras(), buscar(sopa, "ZAP"));
    }

    @Test
    public void palabraVaciaAvisa() {
        buscar(abrirSopa("ABC"), "");
        assertEquals("INTRODUCE UNA PALABRA PARA BUSCAR", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conAnunciosMuestraElBannerYLoQuitaAlBuscar() {
        Sopa sopa = abrirSopa("ABC");
        View banner = sopa.findViewById(R.id.layoutBanner);
        assertEquals(View.GONE, banner.getVisibility());
        // The banner appears only after ten seconds of main-looper time, and a search hides it
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, banner.getVisibility());
        buscar(sopa, "AB");
        assertEquals(View.GONE, banner.getVisibility());
    }
}
