/*
 * Tests UserMixedDocument.sort, which turns a flat list of user documents into a list of groups,
 * one per known type id.
 */
package com.renbevia.velderioModule.entities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The documents list's grouping: one group per type, in the order the types first come. */
public class UserMixedDocumentTest {

    @Test
    public void groupsByTypeInTheOrderTheTypesComeAndDropsUnknownTypes() {
        // Two driver-licence documents lie on either side of a passport and an unknown type 99.
        // The licences form the first group in input order, the passport forms the second, and
        // type 99 has no group.
        List<List<UserDocument>> groups = new UserMixedDocument().sort(Arrays.asList(
                document(UserDocumentType.DocumentTypeDriverLicense, "licence"),
                document(UserDocumentType.DocumentTypePassportIdCard, "passport"),
                document(99, "unknown"),
                document(UserDocumentType.DocumentTypeDriverLicense, "licence back")));

        assertEquals(2, groups.size());
        assertEquals("licence", groups.get(0).get(0).getName());
        assertEquals("licence back", groups.get(0).get(1).getName());
        assertEquals(1, groups.get(1).size());
        assertEquals("passport", groups.get(1).get(0).getName());
    }

    /**
     * Builds a bare document carrying only a type id and a name.
     */
    private static UserDocument document(int type, String name) {
        UserDocument document = new UserDocument();
        document.setTypeId(type);
        document.setName(name);
        return document;
    }
}
