/*
 * Drives the app signed in through the account menu's documents screens: the list, an opened group
 * where a picture added beside it is removed with a double tap, and two uploads, one from a picked
 * PNG and one from a picked PDF. The picked files reach the app by two routes. PickedFile,
 * registered as the "picked" content provider, answers the name and MIME type queries, and the
 * shadowed content resolver hands over the bytes. AppHost answers the picker intent with the
 * chosen URI, and the test reopens the list to check that each upload is shown under its picked
 * name.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DocumentListActivity;
import com.renbevia.velderioModule.activities.NewDocumentActivity;
import com.renbevia.velderioModule.entities.UserDocument;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Job 25: the documents from the drawer's account menu: the list, a group opened (a picture added
 * beside it and removed again), and a new driving licence uploaded from a picked image and a bank
 * slip from a picked PDF, each listed with what was picked when the documents are opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * The last path segment is what PickedFile.query returns as the display name, so "id-card.png"
     * and "bank-slip.pdf" are the names the list is expected to show.
     */
    private static final Uri PICKED = Uri.parse("content://picked/documents/id-card.png");
    private static final Uri PICKED_PDF = Uri.parse("content://picked/documents/bank-slip.pdf");

    /**
     * Created inside the test by AppHost.launch and stopped after it in tearDown.
     */
    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsTheDocumentsAndUploadsOne() throws Exception {
        Robolectric.setupContentProvider(PickedFile.class, "picked");
        // A supplier gives a fresh stream each time the URI is opened; PICKED is picked twice
        // below, while the PDF, picked once, gets a single stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(PICKED, () ->
                new ByteArrayInputStream(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", Base64.DEFAULT)));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(PICKED_PDF,
                new ByteArrayInputStream("%PDF-1.4 slip".getBytes("US-ASCII")));
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_account_with_sub_menu");
        app.click("sub_item_add_document");
        assertTrue(app.top() instanceof DocumentListActivity);
        assertTrue(app.texts().contains("Passport or ID card\npassport.png\n"));

        app.clickText("passport.png");
        assertTrue(app.top() instanceof NewDocumentActivity);
        assertTrue(app.texts().startsWith("Passport or ID card\n"));
        // A double tap on the remove button of a picture added beside it takes it off once.
        app.click("add_new_photo");
        app.answerOutside(Activity.RESULT_OK, new Intent().setData(PICKED));
        RecyclerView rows = (RecyclerView) app.find("recycler_view");
        // Two rows: the group's existing picture and the one just added.
        assertEquals(2, rows.getChildCount());
        View remove = rows.getChildAt(1).findViewById(R.id.remove_img);
        remove.performClick();
        remove.performClick();
        // Lets the removal reach the list before the rows are counted; a second removal would
        // leave none.
        app.settle();
        assertEquals(1, rows.getChildCount());
        app.back();

        app.click("document_list_add_btn");
        app.clickTextInDialog("Driving licence");
        app.clickTextInDialog("OK");
        app.click("upload_new_image_layout");
        // The upload button must open the system picker rather than the camera.
        assertEquals(Intent.ACTION_GET_CONTENT, app.outside.get(0).getAction());
        app.answerOutside(Activity.RESULT_OK, new Intent().setData(PICKED));
        app.click("finish");
        // Two steps back return to the main screen, so opening the menu again reloads the list.
        app.back();
        app.back();

        app.click("item_account_with_sub_menu");
        app.click("sub_item_add_document");
        assertTrue(app.texts().contains("Driving licence\nid-card.png\n"));

        // A picked PDF is sent as its own bytes.
        app.click("document_list_add_btn");
        app.clickTextInDialog("Bank slip");
        app.clickTextInDialog("OK");
        app.click("upload_new_image_layout");
        app.answerOutside(Activity.RESULT_OK, new Intent().setData(PICKED_PDF));
        app.click("finish");
        app.back();
        app.back();
        app.click("item_account_with_sub_menu");
        app.click("sub_item_add_document");
        app.clickText("bank-slip.pdf");
        // The group screen receives its documents as a serializable list under "document" in the
        // "bundle" extra; the slip is the only entry.
        List<UserDocument> slips = (List<UserDocument>) app.top().getIntent().getBundleExtra("bundle").getSerializable("document");
        assertEquals("JVBERi0xLjQgc2xpcA==", slips.get(0).getImageData());
    }

    /** The picked image, as the phone's document picker hands it on. */
    public static class PickedFile extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Chosen by extension, so id-card.png is reported as image/png and bank-slip.pdf as
            // application/pdf.
            return uri.getPath().endsWith(".pdf") ? "application/pdf" : "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The projection is ignored; a single row with only _display_name is enough for the
            // app to name the file.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are never made to the picked files, so these return nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
