/*
 * Robolectric tests of MainActivity and the screens it opens: button labels in each language, the
 * store link, the rewarded video and the purchase that remove ads, the ad step before Sopa, and
 * the language picker. The static helpers are shared with FotoTest and SopaTest: abrir runs an
 * activity through its whole start-up, and siguiente reads which class an activity started.
 * Because the billing stub never completes a payment, purchases are driven by calling
 * onPurchasesUpdated directly.
 */
package com.peldevo.wordsearchsolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The app's default preferences, the same store that Idioma writes and that these tests read
     * the ad flags from.
     */
    static SharedPreferences preferencias() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup runs create, start and resume, so the returned activity has its views in place; a null
     * intent makes Robolectric build a default one for the class.
     */
    static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    static String texto(Activity a, int id) {
        return ((Button) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next recorded start, so calling it again looks at a later one; it throws
     * NullPointerException when nothing was started.
     */
    static String siguiente(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void arrancaDesdeElLanzadorEnEspanol() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peldevo.wordsearchsolver");
        // Resolves the launcher activity from the manifest instead of naming MainActivity, so the
        // test also checks which screen the launcher opens.
        Activity main = abrir(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador);
        assertTrue(main instanceof MainActivity);
        // A fresh test has no language stored, so these Spanish labels are the default.
        assertEquals(Arrays.asList("Resolver manualmente", "Resolver con foto", "Eliminar anuncios pinchando aquí",
                        "Versión sin anuncios", "Lenguaje", "ELIMINAR ANUNCIOS DESCARGANDO UNA APP"),
                Arrays.asList(texto(main, R.id.button), texto(main, R.id.button2), texto(main, R.id.botonQuitar),
                        texto(main, R.id.button3), texto(main, R.id.button6), texto(main, R.id.botonGenerar)));
        System.out.println("MainActivity en marcha: " + texto(main, R.id.button));
    }

    @Test
    public void textosEnInglesConOtroIdioma() {
        // Stored before abrir, since the labels are chosen while the activity starts.
        preferencias().edit().putString("Idioma", "English").commit();
        MainActivity main = abrir(MainActivity.class, null);
        assertEquals(Arrays.asList("Solve manually", "Solve with photo", "Remove ads clicking here",
                        "No Ads Version", "Language", "REMOVE ADS BY DOWNLOADING AN APP"),
                Arrays.asList(texto(main, R.id.button), texto(main, R.id.button2), texto(main, R.id.botonQuitar),
                        texto(main, R.id.button3), texto(main, R.id.button6), texto(main, R.id.botonGenerar)));
    }

    @Test
    public void generarAbreLaTiendaOAvisa() {
        MainActivity main = abrir(MainActivity.class, null);
        main.findViewById(R.id.botonGenerar).performClick();
        Intent tienda = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.pelican.dailymyths"), tienda.getData());

        // checkActivities(true) makes startActivity throw when no installed activity can take the
        // intent, which leads to the toast branch.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.botonGenerar).performClick();
        assertEquals("No se ha podido encontrar la app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoConRecompensaQuitaLosAnuncios() {
        MainActivity main = abrir(MainActivity.class, null);
        View quitar = main.findViewById(R.id.botonQuitar);
        assertEquals(View.GONE, quitar.getVisibility());
        // The remove-ads button stays hidden until two seconds of posted work have run; idleFor
        // advances the fake clock instead of sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, quitar.getVisibility());
        // The click clears AnunciosTemporales and hides the button again; afterwards the manual
        // button goes straight to Sopa, with no ad step.
        quitar.performClick();
        assertFalse(preferencias().getBoolean("AnunciosTemporales", true));
        assertEquals(View.GONE, quitar.getVisibility());
        main.findViewById(R.id.button).performClick();
        assertEquals(Sopa.class.getName(), siguiente(main));
    }

    @Test
    public void compraSinPagarNoCambiaNada() {
        MainActivity main = abrir(MainActivity.class, null);
        // The billing stub ends every flow as USER_CANCELED with no purchases, so Anuncios keeps
        // its default, and the manual path still goes through AccesoAnuncio.
        main.findViewById(R.id.button3).performClick();
        // The true given here is returned only when the key is absent, so the check holds whether
        // Anuncios is missing or true.
        assertTrue(preferencias().getBoolean("Anuncios", true));
        main.findViewById(R.id.button).performClick();
        assertEquals(AccesoAnuncio.class.getName(), siguiente(main));
    }

    @Test
    public void compraPagadaQuitaLosAnuncios() {
        MainActivity main = abrir(MainActivity.class, null);
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK);
        // Any state other than PURCHASED (1) must leave the ads on.
        int pendiente = 2;
        main.onPurchasesUpdated(ok, Arrays.asList(new Purchase("noads_pack", pendiente, "token", false)));
        assertTrue(preferencias().getBoolean("Anuncios", true));
        // Only a purchase in the PURCHASED state clears Anuncios, after which the manual button
        // skips the ad step.
        main.onPurchasesUpdated(ok, Arrays.asList(new Purchase("noads_pack", Purchase.PurchaseState.PURCHASED, "token", false)));
        assertFalse(preferencias().getBoolean("Anuncios", true));
        main.findViewById(R.id.button).performClick();
        assertEquals(Sopa.class.getName(), siguiente(main));
    }

    @Test
    public void accesoAnuncioMuestraElAnuncioYAbreSopa() {
        MainActivity main = abrir(MainActivity.class, null);
        main.findViewById(R.id.button).performClick();
        Intent acceso = shadowOf(main).getNextStartedActivity();
        assertEquals(AccesoAnuncio.class.getName(), acceso.getComponent().getClassName());
        AccesoAnuncio anuncio = abrir(AccesoAnuncio.class, acceso);
        // With the ad stub, the interstitial opens and closes inside start-up, so by the time
        // abrir returns irSopa has already started Sopa and finished the screen.
        assertEquals(Sopa.class.getName(), siguiente(anuncio));
        assertTrue(anuncio.isFinishing());
    }

    @Test
    public void idiomaCambiaLosTextos() {
        MainActivity main = abrir(MainActivity.class, null);
        main.findViewById(R.id.button6).performClick();
        Intent ir = shadowOf(main).getNextStartedActivity();
        assertEquals(Idioma.class.getName(), ir.getComponent().getClassName());
        Idioma idioma = abrir(Idioma.class, ir);
        idioma.findViewById(R.id.botonIngles).performClick();
        assertTrue(idioma.isFinishing());
        Intent vuelta = shadowOf(idioma).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), vuelta.getComponent().getClassName());
        assertEquals("Solve manually", texto(abrir(MainActivity.class, vuelta), R.id.button));
        // A Sopa opened afterwards with no intent also shows English, so the choice reaches it
        // through the stored preference.
        assertEquals("SEARCH", texto(abrir(Sopa.class, null), R.id.botonBuscar));

        // Reuses the first intent; the Spanish button must undo the English setting.
        idioma = abrir(Idioma.class, ir);
        idioma.findViewById(R.id.botonEspanol).performClick();
        assertEquals("Resolver manualmente", texto(abrir(MainActivity.class, shadowOf(idioma).getNextStartedActivity()), R.id.button));
    }
}
