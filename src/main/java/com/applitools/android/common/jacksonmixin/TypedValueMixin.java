/*
 * Jackson mixin that skips unknown properties and gives eight fields JSON keys equal to their
 * names.
 */
package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Mixin for TypedValue
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypedValueMixin {
    @JsonProperty("type")
    public int type;
    @JsonProperty("string")
    public CharSequence string;
    @JsonProperty("data")
    public int data;
    @JsonProperty("assetCookie")
    public int assetCookie;
    @JsonProperty("resourceId")
    public int resourceId;
    /**
     * A mixin lends only its annotations to the target class, so this -1 initializer does not set
     * the target's value.
     */
    @JsonProperty("changingConfigurations")
    public int changingConfigurations = -1;
    @JsonProperty("density")
    public int density;
    @JsonProperty("sourceResourceId")
    public int sourceResourceId;
}
