/*
 * Gson maps a rating-prompt payload onto this holder: an appVersion string and the is_allow_score
 * flag, which is read as an int.
 */
package com.miridor.laohuangli.network.result;

import com.google.gson.annotations.SerializedName;

public class ScoreDialogResultData {
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("is_allow_score")
    public int is_allow_score;
}
