package app.result;

/**
 * What a listener is given when a request fails: the request could not be sent, the server
 * answered with an error status, or its reply could not be parsed.
 */
public class ApiResult<T> {
}
