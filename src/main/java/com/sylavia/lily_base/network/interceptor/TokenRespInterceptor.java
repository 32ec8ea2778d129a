/*
 * Detects an expired login from a 401 code or from a body status equal to Constant.TOKEN_EXPIRE.
 * It then refreshes the token synchronously through RetrofitHelper and sends the original request
 * once more. If there is no logged-in user id, or the refresh yields no token, the original
 * response is returned unchanged. A successful refresh stores the new token on the InfoManager
 * user before the request is sent again.
 */
package com.sylavia.lily_base.network.interceptor;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.network.HttpResult;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.TokenInfo;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.sp.InfoManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * token 过期处理：响应为 401 或 status 为 token 过期时，同步刷新 token 并重发原请求一次
 */
public class TokenRespInterceptor implements Interceptor {

    private static final String TAG = TokenRespInterceptor.class.getSimpleName();
    private static final String REFRESH_PATH = "api/usercenter/token/refresh";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The refresh path is skipped, so a refresh call that itself reports expiry does not start
        // another refresh.
        if (request.url().encodedPath().endsWith(REFRESH_PATH) || !isTokenExpired(response)) {
            return response;
        }
        long userId = InfoManager.getUserId();
        if (userId <= 0) {
            return response;
        }
        String newToken = refreshToken(userId);
        if (StringUtils.isEmpty(newToken)) {
            return response;
        }
        // The first response is closed before the request is sent again. The request is re-sent
        // only once, and that result is returned as it is, even if it fails again.
        response.close();
        // TokenInterceptor 在网络层重新读取 token，重发即带上新 token
        return chain.proceed(request);
    }

    private boolean isTokenExpired(Response response) throws IOException {
        if (response.code() == 401) {
            return true;
        }
        // peekBody copies up to 1 MB (1024 * 1024 bytes) without consuming the original body, so
        // the caller can still read it. A body that is not a JSON object counts as not expired.
        String body = response.peekBody(1024 * 1024).string();
        try {
            return new JSONObject(body).optInt("status") == Constant.TOKEN_EXPIRE;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Because the method is synchronized, concurrent expired requests on this interceptor instance
     * refresh one after another, not at the same time.
     */
    private synchronized String refreshToken(long userId) {
        try {
            retrofit2.Response<HttpResult<TokenInfo>> result = RetrofitHelper.getInstance().refreshToken(userId).execute();
            HttpResult<TokenInfo> body = result.body();
            if (body == null || !body.isSuccess() || body.getData() == null) {
                return null;
            }
            String token = body.getData().getToken();
            if (StringUtils.isNotEmpty(token)) {
                User user = InfoManager.getUser();
                user.setToken(token, true);
            }
            return token;
        } catch (IOException e) {
            LogUtil.e(TAG, "refresh token failed: " + e.getMessage());
            return null;
        }
    }
}
