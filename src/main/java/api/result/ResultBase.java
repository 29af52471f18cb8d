package api.result;

public abstract class ResultBase<R extends Result> { }
