/* Stand-in for tess-two's TessBaseAPI, which no registry here serves: it hands the picture on to
 * Debian's tesseract command (package tesseract-ocr) and returns the text that it reads. */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI {
    private String idioma;
    private File imagen;

    public boolean init(String datapath, String language){
        idioma=language;
        return true;
    }
    public void setImage(Bitmap bitmap){
        try {
            imagen=File.createTempFile("ocr", ".png");
            try (FileOutputStream salida=new FileOutputStream(imagen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    public String getUTF8Text(){
        try {
            // --psm 6 (one block of text) is the library's own default; the command line's is 3
            Process proceso=new ProcessBuilder("tesseract", imagen.getPath(), "stdout", "-l", idioma,
                    "--psm", "6", "-c", "page_separator=").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (InputStream entrada=proceso.getInputStream()) {
                String texto=new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
                proceso.waitFor();
                return texto;
            }
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    public void end(){
        imagen.delete();
    }
}
