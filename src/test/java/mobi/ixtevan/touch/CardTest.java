package mobi.ixtevan.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import mobi.ixtevan.touch.soldeLia.SoldeLiaActivity;
import mobi.ixtevan.touch.soldeLia.afterApplication.AfterApplicationFragment;
import mobi.ixtevan.touch.soldeLia.apply.ApplyFragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.info.PdfViewerFragment;
import mobi.ixtevan.touch.soldeLia.login.LoginFragment;
import mobi.ixtevan.touch.soldeLia.rewards.RewardsHistoryFragment;

@Config(shadows = {PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class CardTest extends ServerTestBase {

    @Test
    public void theCardOpensByItsStatus() throws Exception {
        SoldeLiaActivity card = fromHome();
        awaitScreen(card, LoginFragment.class);
        assertEquals(SigninActivity.class, tap(card, R.id.text1));

        signIn("nour.khoury", "Olive!7788");
        card = fromHome();
        awaitScreen(card, ApplyFragment.class);
        assertEquals("Your line 71987654 can apply for the card.", text(card, R.id.text3));
        assertEquals("Apply", text(card, R.id.text1));
        File terms = new File(context.getFilesDir(), "card.pdf");
        byte[] pdf;
        try (InputStream in = new URL(server.getRoot() + "/server/visa_card/card.pdf").openStream()) {
            pdf = in.readAllBytes();
        }
        await("the terms were not saved", () -> terms.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(terms.toPath()));
        card.findViewById(R.id.info).performClick();
        awaitScreen(card, PdfViewerFragment.class);
        assertEquals(1, ((RecyclerView) screen(card).getView().findViewById(R.id.list)).getAdapter().getItemCount());

        server.getState().decideCard("nour.khoury", "blocked");
        card = fromHome();
        await("no message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("MSG " + ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ad_detail_text)).getText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isFinishing());

        server.getState().decideCard("nour.khoury", "pending");
        card = fromHome();
        awaitScreen(card, AfterApplicationFragment.class);
        assertEquals(R.drawable.ok, shadowOf(((ImageView) card.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void activeCard() {
        signIn("rami.haddad", "Cedar#2024");
        SoldeLiaActivity card = fromHome();
        awaitScreen(card, RewardsHistoryFragment.class);
        assertEquals("185,000 LBP", text(card, R.id.balance_amount));
    }

    private SoldeLiaActivity fromHome() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.drawer_card).performClick();
        Intent intent = awaitStarted(home);
        return Robolectric.buildActivity(SoldeLiaActivity.class, intent).setup().get();
    }

    private static Fragment screen(SoldeLiaActivity card) {
        NavHostFragment host = (NavHostFragment) card.getSupportFragmentManager().findFragmentById(R.id.navHost);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void awaitScreen(SoldeLiaActivity card, Class<?> screen) {
        await("not on " + screen.getSimpleName(), () -> screen.isInstance(screen(card)));
    }
}
