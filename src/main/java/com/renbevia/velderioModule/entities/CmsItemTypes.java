package com.renbevia.velderioModule.entities;

/**
 * The CMS sections shown as item lists.
 */
public enum CmsItemTypes {
    FAQ,
    RULES,
    COPYRIGHT,
    HELP
}
