package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Mixin for UserAgent
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAgentMixin {
}
