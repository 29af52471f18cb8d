package app.model;

/**
 * Same single value as StringResponse's first one, under one getter.
 */
public class ValueResponse extends BaseResponse {
    @L4.c_2("stringvalue1") private String value;

    public String getValue() {
        return value;
    }
}
