package com.applitools.android.common.jacksonmixin;

import com.lanneren.jackson.annotation.JsonIgnoreProperties;

/**
 * Mixin for UserAgent
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAgentMixin {
}
