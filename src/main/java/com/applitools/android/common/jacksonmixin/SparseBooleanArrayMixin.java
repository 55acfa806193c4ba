package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Mixin for SparseBooleanArray
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SparseBooleanArrayMixin {
}
