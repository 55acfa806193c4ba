/*
 * An empty class whose only content tells Jackson to ignore unknown JSON properties when reading.
 */
package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlobDataMixin {
}
