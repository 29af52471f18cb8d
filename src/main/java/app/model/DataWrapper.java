package app.model;

/** Envelope whose payload is carried under the "d" key. */
public class DataWrapper<D> {
    @L4.c_2("d") private D data;

    /**
     * Null until data is assigned; D is whatever payload type the caller chose.
     */
    public D getData() {
        return data;
    }
}
