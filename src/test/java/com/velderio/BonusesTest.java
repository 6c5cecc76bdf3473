/*
 * Drives the bonuses screen from the account screen after a sign-in. The test checks which rows
 * show a claim button, claims one bonus from its details page, cancels another from its row, and
 * reopens the list after each change to see the new state. The row helper finds a bonus's whole
 * list item by its shown name, so the buttons inside that item can be checked.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.BonusesActivityTabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24: the bonuses from the account screen: the list, an offered bonus's details and its
 * claim, then the claimed free bet cancelled; each change shows when the list is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusesTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void claimsAnOfferedBonusAndCancelsAClaimedOne() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_account");
        app.click("account_item_bonuses");
        assertTrue(app.top() instanceof BonusesActivityTabs);
        // Before any change, the offered bonus shows its claim button and the free bet does not.
        assertEquals(View.VISIBLE, row("Deposit bonus").findViewById(R.id.tv_bonus_claim).getVisibility());
        assertEquals(View.GONE, row("Welcome free bet").findViewById(R.id.tv_bonus_claim).getVisibility());

        app.clickText("Deposit bonus");
        assertEquals("20 added to the bonus balance.", ((TextView) app.find("tv_bonus_details_description")).getText().toString());
        app.click("bonus_details_claim");
        // The first back leaves the details for the list and the second leaves the list, so the
        // list is opened again from the account screen before the claim is checked.
        app.back();
        assertTrue(app.texts().startsWith("Bonuses\n"));
        app.back();
        app.click("account_item_bonuses");
        assertEquals(View.GONE, row("Deposit bonus").findViewById(R.id.tv_bonus_claim).getVisibility());
        assertEquals(View.VISIBLE, row("Deposit bonus").findViewById(R.id.tv_bonus_cancel).getVisibility());

        // The cancel is clicked on the row's own view rather than through AppHost. settle lets its
        // result finish before the screen is left.
        row("Welcome free bet").findViewById(R.id.tv_bonus_cancel).performClick();
        app.settle();
        app.back();
        app.click("account_item_bonuses");
        // After the cancel, the free bet's whole button bar is gone, not only its cancel button.
        assertEquals(View.GONE, row("Welcome free bet").findViewById(R.id.ll_bonus_bottun_layout).getVisibility());
        ((TabLayout) app.find("main_tpi")).getTabAt(BonusesActivityTabs.Tab.USED.ordinal()).select();
        // The tab above is picked by the ordinal of Tab.USED, so its index follows that enum's
        // order. slide runs before the used list is read.
        app.slide();
        RecyclerView used = (RecyclerView) app.find("recycler_view_used_bonuses");
        assertEquals(1, used.getAdapter().getItemCount());
        assertTrue(app.texts().contains("Welcome free bet"));
    }

    /** The shown row of the available list that holds this bonus. */
    private View row(String name) {
        // Only the first shown name whose text equals the given name exactly is used.
        for (View view : app.findAll("tv_bonus_vegering_name")) {
            if (((TextView) view).getText().toString().equals(name)) {
                // Climbs the parents until the next parent is the RecyclerView, so the view
                // returned is the list item holding both the name and its buttons.
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // When no shown row matches, fails with every text on the screen, to show what was there
        // instead.
        throw new AssertionError("No bonus " + name + " in:\n" + app.texts());
    }
}
