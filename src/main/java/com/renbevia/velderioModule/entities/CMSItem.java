/*
 * Jackson fills the single page field from the reply and skips any other keys; getPage returns it,
 * or null when the reply has no page.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A CMS page reply: {"page":{"title","content","children"}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CMSItem {

    @JsonProperty("page")
    private PageChildren page;

    public PageChildren getPage() {
        return page;
    }
}
