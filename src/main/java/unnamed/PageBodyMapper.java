/*
 * A Function1 that turns the JSONObject back into text and lets a new Gson parse it into
 * LogListContent.
 */
package unnamed;

import com.google.gson.Gson;
import com.velveza.aisecure.plus.event.log.data.LogListContent;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Maps the JSON body of one log page (NasPackageRouter.fetchNasData) to LogListContent; kind 2 is
 * the only kind its caller uses.
 */
public final class PageBodyMapper implements Function1<JSONObject, Object> {
    /**
     * kind and captured are stored only; invoke reads neither.
     */
    public final int kind;
    public final Object captured;

    public PageBodyMapper(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke(JSONObject json) {
        // A new Gson on every call; the toString round trip lets Gson map the org.json tree.
        return new Gson().fromJson(json.toString(), LogListContent.class);
    }
}
