/*
 * An empty class whose only content tells Jackson to ignore unknown JSON properties.
 */
package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrossFrameMixin {
}
