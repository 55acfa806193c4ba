/*
 * Declares JSON names for screen size, density and dpi values, each name matching its field name,
 * and lets Jackson skip unknown properties. The noncompat fields are a second group of the same
 * kinds of measures, written under their own keys. Any key missing from the JSON leaves its field
 * at 0.
 */
package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayMetricsMixin {

    @JsonProperty("widthPixels")
    public int widthPixels;
    @JsonProperty("heightPixels")
    public int heightPixels;
    @JsonProperty("density")
    public float density;
    @JsonProperty("densityDpi")
    public int densityDpi;
    @JsonProperty("scaledDensity")
    public float scaledDensity;
    @JsonProperty("xdpi")
    public float xdpi;
    @JsonProperty("ydpi")
    public float ydpi;
    @JsonProperty("noncompatWidthPixels")
    public int noncompatWidthPixels;
    @JsonProperty("noncompatHeightPixels")
    public int noncompatHeightPixels;
    @JsonProperty("noncompatDensity")
    public float noncompatDensity;
    @JsonProperty("noncompatDensityDpi")
    public int noncompatDensityDpi;
    @JsonProperty("noncompatScaledDensity")
    public float noncompatScaledDensity;
    @JsonProperty("noncompatXdpi")
    public float noncompatXdpi;
    @JsonProperty("noncompatYdpi")
    public float noncompatYdpi;
}
