/*
 * Reads only "stringvalue1" as its value, alongside the inherited error block.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ValueResponse extends BaseResponse {
    @SerializedName("stringvalue1") private String value;

    public String getValue() {
        return value;
    }
}
