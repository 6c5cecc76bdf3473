package com.renbevia.velderioModule.entities;

import android.graphics.Bitmap;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A document image of the user: one element of get_images, or a new one picked for upload. The
 * type id is the one upload_image sends as "image_type" (UserDocumentType).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocument implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("image_type")
    private int typeId;
    @JsonProperty("image_data")
    private String imageData;
    /**
     * Transient and JSON-ignored, so the picture is neither serialized nor sent. After
     * deserialization it is null and has to be set again.
     */
    private transient Bitmap bitmap;
    /**
     * This is the app's own mark for a document picked on the device. It defaults to false.
     */
    private boolean newUploaded = false;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * The name of the type, from document_type_array (type id i is item i-1).
     */
    public String getImageType() {
        // typeId must run from 1 to the array's length. An unset typeId of 0 indexes -1 and throws
        // ArrayIndexOutOfBoundsException.
        return DataController.getResources().getStringArray(R.array.document_type_array)[typeId - 1];
    }

    public String getImageData() {
        return imageData;
    }

    @JsonIgnore
    public Bitmap getBitmap() {
        return bitmap;
    }

    @JsonIgnore
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isNewUploaded() {
        return newUploaded;
    }

    public void setNewUploaded(boolean newUploaded) {
        this.newUploaded = newUploaded;
    }
}
