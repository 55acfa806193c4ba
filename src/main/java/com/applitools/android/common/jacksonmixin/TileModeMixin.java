/*
 * Jackson mixin that skips unknown properties and, through @JsonValue on nativeInt, writes the
 * target as that single int.
 */
package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Mixin for TileMode
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TileModeMixin {
    @JsonValue
    public int nativeInt;
}
