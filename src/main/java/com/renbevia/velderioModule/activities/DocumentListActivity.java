/*
 * onCreate builds the document list, registers this screen and its loader with ViewController,
 * starts the loader and asks for the documents. updateDocumentList takes the documents, regroups
 * them and ends the loader. A tapped group is copied into an ArrayList and passed to
 * NewDocumentActivity in a Bundle under "document", and that Bundle goes under the "bundle" extra.
 * The add button opens the same screen with no extras.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.DocumentListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.UserDocument;
import com.renbevia.velderioModule.entities.UserMixedDocument;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's documents (get_images, rid 100), grouped by type. A group opens NewDocumentActivity
 * to show and add to it; the add button opens it for a new upload.
 */
public class DocumentListActivity extends AppCompatActivity {

    private CircularProgress loaderView;
    private DocumentListAdapter documentListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.documents_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        documentListAdapter = new DocumentListAdapter(this);
        documentListAdapter.setDocumentClickListener(new DocumentListAdapter.DocumentClickListener() {
            @Override
            public void onDocumentClick(List<UserDocument> document) {
                Bundle bundle = new Bundle();
                // The group is copied into an ArrayList, which is Serializable, because the List
                // handed over need not be; NewDocumentActivity reads it from the bundle under this
                // key.
                bundle.putSerializable("document", new ArrayList<>(document));
                Intent intent = new Intent(DocumentListActivity.this, NewDocumentActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.document_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(documentListAdapter);

        findViewById(R.id.document_list_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DocumentListActivity.this, NewDocumentActivity.class));
            }
        });

        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        ViewController.getViewController().setDocumentListActivity(this);
        // The loader is registered and started before the request is sent, so ViewController
        // already holds it before any answer can arrive.
        ViewController.getViewController().setDocumentListLoaderView(loaderView);
        loaderView.start();
        NetworkController.getNetworkController().getDocumentList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs opened through ViewController use the screen it holds as their context, so this
        // screen takes that role back on each return.
        ViewController.getViewController().setContext(this);
    }

    public void updateDocumentList(List<UserDocument> documents) {
        // A new grouping each time: UserMixedDocument keeps its groups between calls.
        documentListAdapter.setDocumentList(new UserMixedDocument().sort(documents));
        // The loader ends whether the list is empty or not.
        stopLoad();
    }

    public void stopLoad() {
        // This ends only the spinner; the list keeps whatever it is showing.
        loaderView.end();
    }
}
