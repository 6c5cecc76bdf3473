/*
 * Integer type ids, 1 to 7, that UserMixedDocument.sort switches on to group documents; the
 * private constructor keeps the class from being instantiated.
 */
package com.renbevia.velderioModule.entities;

public final class UserDocumentType {
    public static final int DocumentTypeBankSlip = 1;
    public static final int DocumentTypeDocument = 2;
    public static final int DocumentTypePassportIdCard = 3;
    public static final int DocumentTypeDriverLicense = 4;
    public static final int DocumentTypeIBAN = 5;
    public static final int DocumentTypeSocialCardId = 6;
    public static final int DocumentTypeOther = 7;

    private UserDocumentType() {
        //not called
    }


}
