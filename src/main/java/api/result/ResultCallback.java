package api.result;

public interface ResultCallback<R extends Result> {

    void onResult(R result);

}
