/*
 * Stand-in for the vivo union SDK's answer parser (com.vivo.unionsdk.net.DataParser), which can't be
 * had here: turns the server's JSON answer into a ParsedEntity.
 */
package com.vivo.unionsdk.net;

import org.json.JSONObject;

public abstract class DataParser {
    protected abstract ParsedEntity parseData(JSONObject jsonObject);
}
