package com.miridor.laohuangli.network.parame;

/**
 * Whether to ask for a rating of the installed version.
 */
public class ScoreDialogParams {

    private final String version;

    public ScoreDialogParams(String version) {
        this.version = version;
    }
}
