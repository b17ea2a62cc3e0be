/*
 * Stand-in for the vivo union SDK's command callback (com.vivo.unionsdk.cmd.Callback), which can't
 * be had here: a command with its id and string params. execute is the SDK's call that hands the
 * command's params in and runs doExec.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    protected Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    protected String getParam(String name) {
        return params.get(name);
    }

    /** The SDK executing the command with the params it carries. */
    public void execute(Context context, Map<String, String> commandParams, boolean success) {
        params.clear();
        params.putAll(commandParams);
        doExec(context, success);
    }

    protected abstract void doExec(Context context, boolean isSuccess);
}
