/*
 * Shows ListsFragment under a toolbar whose up arrow finishes the screen, and registers the screen
 * with ViewController.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.fragments.ListsFragment;

/**
 * My lists: the user's lists, each opening its own screen.
 */
public class MyListsActivityTab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lists);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.my_lists_title));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyListsActivityTab.this.finish();
            }
        });
        // After recreation the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_lists_container, ListsFragment.newInstance()).commit();
        }
        // commit() only schedules the transaction, so ListsFragment may not be attached yet when
        // the screen is registered here.
        ViewController.getViewController().setMyListsActivityTab(this);
    }
}
