package com.applitools.android.common.jacksonmixin;

import com.lanneren.jackson.annotation.JsonIgnoreProperties;

/**
 * Mixin for SparseBooleanArray
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SparseBooleanArrayMixin {
}
