/*
 * An empty class with no annotations, so it adds no Jackson settings.
 */
package com.applitools.android.common.jacksonmixin;

public class RtlSpacingHelperMixin {
}
