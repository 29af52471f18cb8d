/*
 * Holds two strings from "stringvalue1" and "stringvalue2" alongside the inherited error block;
 * only the first has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StringResponse extends BaseResponse {
    @SerializedName("stringvalue1") private String value1;
    @SerializedName("stringvalue2") private String value2;

    public String getValue1() {
        return value1;
    }
}
