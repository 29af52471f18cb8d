package app.model;

public class StringResponse extends BaseResponse {
    /**
     * Uses the same "stringvalue1" annotation as ValueResponse; only value1 is readable.
     */
    @L4.c_2("stringvalue1") private String value1;
    @L4.c_2("stringvalue2") private String value2;

    public String getValue1() {
        return value1;
    }
}
