/*
 * Lets the user attach one image or PDF to a document of a chosen type and send it through
 * NetworkController. onCreate finds the views, builds the horizontal image list and reads an
 * optional bundle of existing documents. With no bundle it shows the upload area and opens the
 * type dialog. A picked file arrives in onActivityResult, which fills the shared fields imageData,
 * documentName, mBitmap and imageTypeString, adds an item to the adapter and shows the finish
 * button. Finish sends imageData, documentName and the one-based type id, while the adapter's
 * onRemove brings the upload controls back.
 */
package com.renbevia.velderioModule.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.DocumentImagesAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.UserDocument;
import com.renbevia.velderioModule.interfaces.OnDocumentTypeDialogClickListener;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class NewDocumentActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener,
        View.OnClickListener, DocumentImagesAdapter.OnNewDocumentAdapterListener {

    /**
     * Compared with the resolver's MIME type to choose the PDF branch in onActivityResult.
     */
    private static final String PDF = "application/pdf";
    private static final String IMAGE = "image/*";
    /**
     * Key inside the intent bundle under which the list of existing documents is stored.
     */
    private static final String DOCUMENT = "document";
    /**
     * Extra key of the bundle in the launching intent; its absence puts the screen in new-document
     * mode.
     */
    private static final String BUNDLE = "bundle";

    /**
     * Request code for the file picker, checked again in onActivityResult.
     */
    private static final int RESULT_LOAD_IMG = 22;

    private CircularProgress loaderView;
    /**
     * Holds the delayed loader start posted by startLoad so that stopLoad can cancel it.
     */
    private final Handler loaderHandler = new Handler();

    private ArrayList<UserDocument> documents;
    private TextView documentType;
    private Button finishButton;
    private Button addNewPhotoButton;
    private RelativeLayout uploadNewOneImage;

    private RecyclerView recyclerView;
    private DocumentImagesAdapter documentImagesAdapter;
    private String[] documentTypesNames;
    /**
     * Zero-based index into documentTypesNames; the type id stored and uploaded is this plus one,
     * so index 2 means type id 3.
     */
    private int currentChooseDialogType = 0;
    /**
     * True only when the screen opened without a bundle; only then does tapping the type card
     * reopen the dialog.
     */
    private boolean isNewImageView = false;

    private View mGhostView;
    private ToolbarManager mToolbarManager;
    private Resources resources;
    /**
     * Base64 text of the last picked file, sent by uploadImage; null until a file is picked.
     */
    private String imageData = null;
    private Bitmap mBitmap = null;
    /**
     * Display name of the last picked file, set by getPdfFileName or getFileName.
     */
    private String documentName;

    /**
     * Subtype of the picked file, for example "png" from "image/png", or "pdf".
     */
    private String imageTypeString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_document);

        resources = getResources();
        // The order matters: getInfoFromIntent needs the views from init and the adapter and list
        // from initDocumentAdapter, and initToolbar picks its title from the documents
        // getInfoFromIntent has read.
        init();
        initDocumentAdapter();
        getInfoFromIntent();
        initToolbar();
        initLoader();
        initGhostView();
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {
        // Lets the toolbar manager refresh its navigation state after the group changes.
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    private void init() {
        documentTypesNames = getResources().getStringArray(R.array.document_type_array);
        CardView documentTypeMainView = (CardView) findViewById(R.id.document_item_main_view);
        // Registers this activity with the shared ViewController.
        ViewController.getViewController().setNewDocumentActivity(this);

        uploadNewOneImage = (RelativeLayout) findViewById(R.id.upload_new_image_layout);
        ViewController viewController = ViewController.getViewController();
        documentType = (TextView) findViewById(R.id.document_type);
        addNewPhotoButton = (Button) findViewById(R.id.add_new_photo);
        viewController.setNewDocumentLoaderView(loaderView);
        finishButton = (Button) findViewById(R.id.finish);
        finishButton.setOnClickListener(this);
        documentTypeMainView.setOnClickListener(this);
        addNewPhotoButton.setOnClickListener(this);
        uploadNewOneImage.setOnClickListener(this);
    }


    /**
     * The drawer is locked closed, so the navigation button serves only to leave the screen. The
     * title is the first document's type when editing, or the add-document string otherwise.
     */
    private void initToolbar() {
        DrawerLayout dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        if (documents == null) {
            getSupportActionBar().setTitle(resources.getString(R.string.add_document_view));
        } else {
            getSupportActionBar().setTitle(documents.get(0).getImageType());
        }
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));


        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);

        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                // Hides the soft keyboard of whichever view has focus before the activity closes.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }

            @Override
            public boolean isBackState() {
                // Returning true keeps the manager in its back state.
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }

        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The right-pointing arrow is used only for the FAS language type; every other type gets
        // the left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }


    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // Setting a listener, even a null one, makes the view clickable, so while it is visible it
        // takes taps meant for views beneath it.
        mGhostView.setOnClickListener(null);
    }

    private void initLoader() {
        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        loaderView.setIsStarted(true);
        loaderView.end();
    }

    public void startLoad() {
        // The spinner and ghost view appear only after 500 ms. If stopLoad runs at 300 ms, nothing
        // is ever shown.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderView.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void stopLoad() {
        // A null token removes every pending post on this handler, including a start that has not
        // run yet.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loaderView.isStarted()) {
            loaderView.end();
        }
        mGhostView.setVisibility(View.GONE);
    }


    /**
     * With a bundle the screen edits existing documents: the first item gives the shown type and
     * the index (typeId minus one), and the list and add-photo button appear. The list must not be
     * empty, because get(0) is read. Without a bundle the upload area is shown and the type dialog
     * opens.
     */
    private void getInfoFromIntent() {
        Bundle args = getIntent().getBundleExtra(BUNDLE);
        if (args != null) {
            isNewImageView = false;
            documents = (ArrayList<UserDocument>) args.getSerializable(DOCUMENT);
            documentType.setText(documents.get(0).getImageType());
            currentChooseDialogType = documents.get(0).getTypeId() - 1;
            addNewPhotoButton.setVisibility(View.VISIBLE);
            documentImagesAdapter.setDocumentList(documents);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            uploadNewOneImage.setVisibility(View.VISIBLE);
            isNewImageView = true;
            showDocumentTypeDialog();
        }
    }

    private void initDocumentAdapter() {
        documentImagesAdapter = new DocumentImagesAdapter();
        documentImagesAdapter.setOnNewDocumentAdapterListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(NewDocumentActivity.this,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(documentImagesAdapter);
    }

    /**
     * Opens a content picker limited to images and PDFs.
     */
    private void addPhoto() {
        String[] mimeTypes = {"image/*", "application/pdf"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // From KITKAT on, the type is the wildcard and the real types go in EXTRA_MIME_TYPES;
        // older versions get one string joined by '|'.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        startActivityForResult(intent, RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only a successful result for this request code is handled, so a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK && reqCode == RESULT_LOAD_IMG) {
            // Both add controls are hidden so that one file is attached at a time; onRemove shows
            // them again.
            uploadNewOneImage.setVisibility(View.GONE);
            addNewPhotoButton.setVisibility(View.GONE);
            Uri chosenImageUri = data.getData();

            Uri imageUri = data.getData();
            ContentResolver cr = getContentResolver();
            // The resolver gives the MIME type for content URIs.
            String mime = cr.getType(imageUri);
            if (mime == null) {
                // File URIs get no type from the resolver, so it is taken from the extension.
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(imageUri.toString()).toLowerCase());
            }

            // A PDF is sent as its own bytes in the same Base64 form as an image, and its item has
            // no bitmap.
            if (PDF.equals(mime)) {
                // The PDF is read fully into memory in 8192-byte chunks. If reading fails, the
                // exception is printed and imageData is left as it was.
                imageTypeString = "pdf";
                getPdfFileName(imageUri);
                mBitmap = null;
                try {
                    InputStream inputStream = cr.openInputStream(imageUri);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int count; (count = inputStream.read(buffer)) != -1; ) {
                        byteArrayOutputStream.write(buffer, 0, count);
                    }
                    inputStream.close();
                    imageData = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // For images the bitmap is decoded, encoded as PNG Base64 into imageData, and
                    // its name is looked up.
                    mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), chosenImageUri);
                    bitmapToBase64(mBitmap);
                    getFileName(chosenImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Keeps the text after the last '/', so "image/jpeg" gives "jpeg"; a null type
                // gives an empty string.
                imageTypeString = mime == null ? "" : mime.substring(mime.lastIndexOf("/") + 1);
            }

            finishButton.setVisibility(View.VISIBLE);
            // The list item carries the bitmap (null for a PDF), the one-based type id, the name
            // and a flag marking it as newly uploaded.
            UserDocument userDocument = new UserDocument();
            userDocument.setBitmap(mBitmap);
            userDocument.setTypeId(currentChooseDialogType + 1);
            userDocument.setName(documentName);
            userDocument.setNewUploaded(true);

            documentImagesAdapter.addItem(userDocument);
        }
    }

    /**
     * The dialog opens with the current index selected. A pick updates that index and the label
     * from documentTypesNames.
     */
    private void showDocumentTypeDialog() {
        DialogUtils.documentTypeDialog(NewDocumentActivity.this,
                getSupportFragmentManager(),
                new OnDocumentTypeDialogClickListener() {
                    @Override
                    public void onDocumentTypeClick(int selectedDocumentIndex) {
                        currentChooseDialogType = selectedDocumentIndex;
                        documentType.setText(documentTypesNames[currentChooseDialogType]);
                    }
                },
                currentChooseDialogType);
    }

    @Override
    public void onClick(View v) {
        // Finish uploads. The type card reopens the dialog only in new-document mode, and both add
        // controls open the picker.
        if (v.getId() == R.id.finish) {
            uploadImage();
        } else if (v.getId() == R.id.document_item_main_view) {
            if (isNewImageView) {
                showDocumentTypeDialog();
            }
        } else if (v.getId() == R.id.add_new_photo) {
            addPhoto();
        } else if(v.getId() == R.id.upload_new_image_layout){
            addPhoto();
        }
    }

    private void uploadImage() {
        // The type id sent is index plus one, so the first type in the array is sent as 1.
        NetworkController.getNetworkController().addNewPhoto(imageData, documentName, currentChooseDialogType + 1);
    }

    /**
     * Compresses the bitmap to PNG, then encodes it as URL-safe Base64 on one line and URL-encodes
     * the result as UTF-8. It stores the trimmed text without line breaks in imageData and shows
     * the finish button.
     */
    private void convertBitmapToString(Bitmap bitmap) {
        String encodedImage = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        try {
            encodedImage = URLEncoder.encode(Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                    Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        imageData = encodedImage.trim();
        imageData = imageData.replaceAll("\n", "");
        finishButton.setVisibility(View.VISIBLE);
    }


    /**
     * Compresses the bitmap to PNG. The value left in imageData is the standard Base64 from the
     * second encode, with '-' and '_' mapped to '+' and '/' and line breaks removed, so it is one
     * line.
     */
    private void bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        imageData = Base64.encodeToString(byteArray, Base64.URL_SAFE | Base64.NO_WRAP);
        imageData = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
        imageData = imageData.replaceAll("-", "+").replaceAll("_", "/").replaceAll("\n", "");
    }


    /**
     * For content URIs the name is the DISPLAY_NAME column of the first row, and the cursor is
     * always closed in finally. For file URIs it is the last segment of the URI string. Any other
     * scheme leaves documentName unchanged.
     */
    private void getPdfFileName(Uri uri) {
        String uriString = uri.toString();
        File myFile = new File(uriString);

        if (uriString.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    documentName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (uriString.startsWith("file://")) {
            documentName = myFile.getName();
        }
    }

    @Override
    public void onRemove() {
        // Runs when the adapter removes an item: it restores both add controls and hides finish
        // until a new file is picked.
        uploadNewOneImage.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        addNewPhotoButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddNewItem() {
        // Scrolls to the newest item, which is at position count minus one.
        recyclerView.scrollToPosition(documentImagesAdapter.getItemCount() - 1);
    }

    /**
     * For content URIs it reads the "_display_name" column. The fallback runs only while
     * documentName is null and keeps the text after the last '/' of the URI path, so
     * "/storage/docs/photo.jpg" gives "photo.jpg".
     */
    public void getFileName(Uri uri) {

        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        documentName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (documentName == null) {
            documentName = uri.getPath();
            int cut = documentName.lastIndexOf('/');
            if (cut != -1) {
                documentName = documentName.substring(cut + 1);
            }
        }
    }

}
