/*
 * Jackson reads this type recursively, because children holds nested pages of the same type and so
 * forms a tree.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A CMS page: title, HTML content and its child pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageChildren {

    @JsonProperty("title")
    private String title;
    /**
     * Defaults to "" so a page sent without content reads as empty, not null.
     */
    @JsonProperty("content")
    private String content = "";
    /**
     * Starts empty so getChildren is not null when the key is absent.
     */
    @JsonProperty("children")
    private List<PageChildren> children = new ArrayList<PageChildren>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<PageChildren> getChildren() {
        return children;
    }
}
