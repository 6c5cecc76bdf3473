/*
 * Binds a JSON object through Jackson: the "AMD" key becomes an int field, and the any-setter
 * gathers every other key into a map. When the object is serialized, the any-getter writes those
 * gathered entries back out as top-level keys beside AMD.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({})
public class MinBetStakes {
    @JsonProperty("AMD")
    private int AMD;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Under the "AMD" key, this getter returns the AMD field, despite the more general method
    // name.
    @JsonProperty("AMD")
    public int getCurrency(){
        return AMD;
    }

    @JsonProperty("AMD")
    public void setAMD(int AMD){
        this.AMD = AMD;
    }


    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each key that has no matching property. A repeated key replaces
    // the earlier entry in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
