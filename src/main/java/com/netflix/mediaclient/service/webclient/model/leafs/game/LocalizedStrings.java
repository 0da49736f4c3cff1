package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;

/**
 * A message the server localized for the user (a "localizedString" object).
 */
public final class LocalizedStrings {
    @SerializedName("value")
    public String value;
}
