package app.network;

/**
 * A parsed server reply, as a TaskListener receives it. createResult gives the reply's envelope:
 * an AccountItemCopy when the status is a success, a PrepaidAccountItem otherwise.
 */
public interface ApiResponse {

    Object createResult();
}
