/*
 * Takes a photo with the system camera and reads its text with Tesseract. onCreate asks for the
 * picture, and onActivityResult runs OCR on the returned bitmap and passes the text to Sopa under
 * "SOPA". The activity finishes after any result, so a cancelled photo just returns to the
 * previous screen.
 */
package com.peldevo.wordsearchsolver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.googlecode.tesseract.android.TessBaseAPI;

public class Foto extends AppCompatActivity {
    static final int PEDIR_FOTO=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(i, PEDIR_FOTO);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==PEDIR_FOTO&&resultCode==RESULT_OK){
            // With no output file requested, the camera returns only a small bitmap in this extra.
            Bitmap foto=(Bitmap)data.getExtras().get("data");
            TessBaseAPI tess=new TessBaseAPI();
            tess.init(getFilesDir().getPath(),"eng");
            tess.setImage(foto);
            String texto=tess.getUTF8Text();
            tess.end();
            Intent i = new Intent(this, Sopa.class);
            i.putExtra("SOPA",texto);
            startActivity(i);
        }
        finish();
    }
}
