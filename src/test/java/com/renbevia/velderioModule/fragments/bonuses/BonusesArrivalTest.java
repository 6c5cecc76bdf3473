/*
 * Tests that a bonus list reaching ViewController before the bonuses screen's tabs exist is stored
 * in the shared AppData. An AvailableBonusesFragment created afterwards fills its list from that
 * stored data. The ordering matters: the update is pushed first, the main looper is drained, and
 * only then is the fragment added.
 */
package com.renbevia.velderioModule.fragments.bonuses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The bonuses' answer may come before the screen's tabs are made: it is kept, and the available
 * tab shows it when it is made.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusesArrivalTest {

    @Test
    public void bonusesThatComeBeforeTheTabsShowWhenTheTabIsMade() throws Exception {
        // Two bonuses are read with Jackson from JSON shaped like the server's answer, with string
        // amounts and an acceptance type.
        List<BonuseItem> bonuses = new ObjectMapper().readValue(
                "[{\"id\":1,\"name\":\"Welcome free bet\",\"amount\":\"5\",\"wagering_factor\":\"0\",\"acceptance_type\":1},"
                        + "{\"id\":2,\"name\":\"Deposit bonus\",\"amount\":\"20\",\"wagering_factor\":\"10\",\"acceptance_type\":0}]",
                new TypeReference<List<BonuseItem>>() {
                });
        // A bare FragmentActivity, created through the full start-up lifecycle, becomes
        // ViewController's context, with no bonus tabs on it yet.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewController.getViewController().setContext(screen);
        ViewController.getViewController().updateUserBonusesRecyclerView(bonuses);
        // Runs whatever the update posted to the main looper before the stored list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bonuses, DataController.getInstance().getAppData().getBonusesList());

        // executePendingTransactions runs the commit at once, so the fragment's view, with its
        // list, exists before findViewById.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AvailableBonusesFragment.newInstance()).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view_bonuses);
        // Both stored bonuses reach the new tab's adapter.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
