/*
 * Single-method callback that receives the int id of a clicked document type.
 */
package com.renbevia.velderioModule.interfaces;

public interface OnDocumentTypeDialogClickListener {

    void onDocumentTypeClick(int documentTypeId);
}
