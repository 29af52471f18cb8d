package app.model;

import com.google.gson.annotations.SerializedName;

/** Envelope whose payload is carried under the "d" key. */
public class DataWrapper<D> {
    @SerializedName("d") private D data;

    /**
     * Null until data is assigned; D is whatever payload type the caller chose.
     */
    public D getData() {
        return data;
    }
}
