package api.result;

public class ResultHolder<T extends Result> {

    private Result result;

    protected ResultHolder(T result) {
        this.result = result;
    }

}
