/*
 * Groups a user's documents into one list per document type, using the ids in UserDocumentType.
 * Each per-type list is created on the first document of its type and added to the result at that
 * moment, so result order follows first appearance. The lists are fields, so a second sort on the
 * same object appends to lists from earlier calls and returns only types it has not seen before.
 */
package com.renbevia.velderioModule.entities;

import java.util.ArrayList;
import java.util.List;

public class UserMixedDocument {

    private List<UserDocument> documentTypeBankSlip;
    private List<UserDocument> documentTypeDocument;
    private List<UserDocument> documentTypePassportIdCard;
    private List<UserDocument> documentTypeDriverLicense;
    private List<UserDocument> documentTypeIBAN;
    private List<UserDocument> documentTypeSocialCardId;
    private List<UserDocument> documentTypeOther;


    /**
     * Example: type ids 3, 1, 3, 7 give [[doc0, doc2], [doc1], [doc3]]. An empty input yields an
     * empty result; a null input throws NullPointerException.
     */
    public ArrayList<List<UserDocument>> sort(List<UserDocument> userDocuments) {
        ArrayList<List<UserDocument>> documents = new ArrayList<>();
        for (int i = 0; i < userDocuments.size(); i++) {
            // There is no default branch, so a document whose type id is outside 1 to 7 is left
            // out of every list.
            switch (userDocuments.get(i).getTypeId()) {
                case UserDocumentType.DocumentTypeBankSlip:
                    // Adding the list to the result only when it is created keeps each type in the
                    // result once, however many documents share it.
                    if (documentTypeBankSlip == null){
                        documentTypeBankSlip = new ArrayList<>();
                        documents.add(documentTypeBankSlip);
                    }
                    documentTypeBankSlip.add(userDocuments.get(i));
                    break;
                case UserDocumentType.DocumentTypeDocument:
                    if (documentTypeDocument  == null){
                        documentTypeDocument = new ArrayList<>();
                        documents.add(documentTypeDocument);
                    }
                    documentTypeDocument.add(userDocuments.get(i));
                    break;
                case UserDocumentType.DocumentTypePassportIdCard:
                    if (documentTypePassportIdCard  == null){
                        documentTypePassportIdCard = new ArrayList<>();
                        documents.add(documentTypePassportIdCard);
                    }
                    documentTypePassportIdCard.add(userDocuments.get(i));
                    break;
                case UserDocumentType.DocumentTypeDriverLicense:
                    if (documentTypeDriverLicense  == null){
                        documentTypeDriverLicense = new ArrayList<>();
                        documents.add(documentTypeDriverLicense);
                    }
                    documentTypeDriverLicense.add(userDocuments.get(i));
                    break;
                case UserDocumentType.DocumentTypeIBAN:
                    if (documentTypeIBAN  == null){
                        documentTypeIBAN = new ArrayList<>();
                        documents.add(documentTypeIBAN);
                    }
                    documentTypeIBAN.add(userDocuments.get(i));
                    break;
                case UserDocumentType.DocumentTypeSocialCardId:
                    if (documentTypeSocialCardId  == null){
                        documentTypeSocialCardId = new ArrayList<>();
                        documents.add(documentTypeSocialCardId);
                    }
                    documentTypeSocialCardId.add(userDocuments.get(i));
                    break;
                case UserDocumentType.DocumentTypeOther:
                    if (documentTypeOther  == null){
                        documentTypeOther = new ArrayList<>();
                        documents.add(documentTypeOther);
                    }
                    documentTypeOther.add(userDocuments.get(i));
                    break;
            }

        }
        // The returned inner lists are the same objects as the fields, so edits to them show up in
        // later calls.
        return documents;
    }
}
