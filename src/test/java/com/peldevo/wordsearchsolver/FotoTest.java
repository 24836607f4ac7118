/*
 * Robolectric tests of the photo path from MainActivity's second button through Foto to Sopa. The
 * first test draws a three-row letter grid as a PNG with AWT and hands it to Foto as the camera's
 * result. It then checks that the OCR text fills Sopa's grid and that a search colours the right
 * letters. The second test checks that a cancelled camera opens nothing.
 */
package com.peldevo.wordsearchsolver;

import static com.peldevo.wordsearchsolver.MainActivityTest.abrir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FotoTest {

    @Test
    public void laFotoLlegaASopaYSeBuscaEnElla() throws Exception {
        MainActivity main = abrir(MainActivity.class, null);
        main.findViewById(R.id.button2).performClick();
        Foto foto = abrir(Foto.class, shadowOf(main).getNextStartedActivity());
        Intent camara = shadowOf(foto).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());

        // The spaces between letters do not survive into the grid, as the expected text CASA,
        // XOLT, PEZU below shows.
        String[] filas = {"C A S A", "X O L T", "P E Z U"};
        BufferedImage imagen = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagen.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 600, 360);
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 60));
        for (int i = 0; i < filas.length; i++) {
            g.drawString(filas[i], 60, 100 + i * 100);
        }
        File png = File.createTempFile("sopa", ".png");
        ImageIO.write(imagen, "png", png);

        shadowOf(foto).receiveResult(camara, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath())));
        assertTrue(foto.isFinishing());
        Sopa sopa = abrir(Sopa.class, shadowOf(foto).getNextStartedActivity());
        assertEquals("CASA\nXOLT\nPEZU", ((EditText) sopa.findViewById(R.id.huecoSopaLetras)).getText().toString());
        // In the grid text CASA\nXOLT\nPEZU, each row takes five characters with its newline, so
        // the P, E and Z of the third row sit at 10, 11 and 12.
        assertEquals(SopaTest.letras(10, 11, 12), SopaTest.buscar(sopa, "PEZ"));
    }

    @Test
    public void sinFotoNoAbreNada() {
        Foto foto = abrir(Foto.class, null);
        // With a cancelled result, Foto must finish and start nothing; the null data is never read
        // because the result code is not RESULT_OK.
        shadowOf(foto).receiveResult(shadowOf(foto).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(foto.isFinishing());
        assertNull(shadowOf(foto).getNextStartedActivity());
    }
}
