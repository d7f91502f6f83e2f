package app.network;

import app.result.ApiResult;

/**
 * The callbacks of an ApiRequestTask, all on the main thread: onFinish when the request is sent
 * (show loading), onStart when it failed, onResult with the parsed reply.
 */
public interface TaskListener {

    void onFinish();

    void onStart(ApiResult<String> result);

    void onResult(ApiResponse response);
}
