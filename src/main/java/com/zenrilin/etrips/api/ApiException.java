/*
 * Turns failures from network calls into a RuntimeException that carries user-facing Chinese text.
 * Server API error codes go through resolveErrorMessage and become the exception message by way of
 * the (code, msg) constructor. The Throwable constructor keeps the cause and maps HTTP statuses,
 * timeouts and refused connections through resolveHttpMessage into httpMessage, which
 * getHttpMessage returns. The two tables are separate, and the local codes 1111 and 2222 let
 * timeouts and refused connections share the HTTP lookup.
 */
package com.zenrilin.etrips.api;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 异常处理类
 */
public class ApiException extends RuntimeException {
    // API异常编码
    private final static int codeAuthExpired = 101; // 授权过期
    private final static int codeWrongCredentials = 102; // 用户名或密码错误
    private final static int codeWrongOldPassword = 103; // 原密码错误
    private final static int codeVerifyCodeSendFailed = 104; // 验证码发送失败
    private final static int codeImageCodeExpired = 105; // 图形验证码过期
    private final static int codeImageCodeWrong = 106; // 图形验证码错误
    private final static int codeUserNotFound = 109; // 用户不存在
    private final static int codeVerifyCodeExpired = 110; // 验证码过期
    private final static int codeVerifyCodeWrong = 111; // 验证码错误
    private final static int codePhoneRegistered = 112; // 手机已注册
    private final static int codeReferrerNotFound = 113; // 推荐人不存在

    private final static int codeInvalidParam = 9900; // 参数非法
    private final static int codeSystemError = 9999; // 系统错误

    // 本地异常编码
    private final static int codeServerTimeout = 1111; // 服务器连接超时
    /**
     * Both local codes have four digits, so they cannot collide with a three-digit HTTP status
     * inside resolveHttpMessage.
     */
    private final static int codeServerUnreachable = 2222; // 无法连接服务器

    // HTTP异常编码
    private final static int codeBadRequest = 400; // 错误请求
    private final static int codeUnauthorized = 401; // 未授权客户机访问数据
    private final static int codeForbidden = 403; // 网络错误
    private final static int codeNotFound = 404; // 资源丢失
    private final static int codeRequestTimeout = 408; // 网络错误
    private final static int codeServerError = 500; // 服务器出错
    private final static int codeBadGateway = 502; // 网络错误
    private final static int codeServiceUnavailable = 503; // 无法连接服务器
    private final static int codeGatewayTimeout = 504; // 网络错误

    // 异常信息
    private String httpMessage;

    /**
     * The message is resolved inside the this(...) call because that call has to come first. For
     * example, code 105 gives the image-code-expired text whatever msg holds, while an unlisted
     * code such as 200 passes msg through unchanged, even when it is null.
     */
    public ApiException(int code, String msg) {
        this(resolveErrorMessage(code, msg));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only three kinds of cause set httpMessage. Any other throwable, such as an IOException that
     * is not a ConnectException, leaves it null. The detail message comes from the cause through
     * super.
     */
    public ApiException(Throwable throwable) {
        super(throwable);
        // The value from code() goes through the HTTP table; any value not listed gets the default
        // text.
        if (throwable instanceof HttpException) {
            HttpException httpE = (HttpException) throwable;
            httpMessage = resolveHttpMessage(httpE.code());
        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
            httpMessage = resolveHttpMessage(codeServerTimeout);
        } else if (throwable instanceof ConnectException) {
            httpMessage = resolveHttpMessage(codeServerUnreachable);
        }
    }

    /**
     * Returns null unless the cause matched one of the branches in the Throwable constructor; the
     * String and (code, msg) constructors never set it.
     */
    public String getHttpMessage() {
        return httpMessage;
    }

    /**
     * 根据HTTP状态码解析异常信息
     *
     * @param code 状态码
     */
    private static String resolveHttpMessage(int code) {
        String httpMessage;
        // Several statuses share the generic network-error text: 403, 408, 502 and 504 give the
        // same string as the default branch, so the message alone cannot tell them apart. 503 and
        // the local 2222 share the unreachable text.
        switch (code) {
            case codeBadRequest:
                httpMessage = "错误请求";
                break;
            case codeUnauthorized:
                httpMessage = "未授权客户机访问数据";
                break;
            case codeForbidden:
                httpMessage = "网络错误";
                break;
            case codeNotFound:
                httpMessage = "资源丢失";
                break;
            case codeRequestTimeout:
                httpMessage = "网络错误";
                break;
            case codeServerError:
                httpMessage = "服务器出错";
                break;
            case codeBadGateway:
                httpMessage = "网络错误";
                break;
            case codeServiceUnavailable:
                httpMessage = "无法连接服务器";
                break;
            case codeGatewayTimeout:
                httpMessage = "网络错误";
                break;
            case codeServerTimeout:
                httpMessage = "服务器连接超时";
                break;
            case codeServerUnreachable:
                httpMessage = "无法连接服务器";
                break;
            default:
                httpMessage = "网络错误";
                break;
        }

        return httpMessage;
    }

    /**
     * 根据API异常编码解析错误信息
     *
     * @param code 错误编码
     * @param msg  原始错误信息
     */
    private static String resolveErrorMessage(int code, String msg) {
        String errorMessage;
        // Listed codes replace msg with fixed text. For 9900 only, TextUtils.isEmpty treats null
        // and "" alike: either one gives the fixed text, and otherwise the server's msg is kept.
        // Unlisted codes return msg as given, so code 120 with msg "x" returns "x".
        switch (code) {
            case codeAuthExpired:
                errorMessage = "授权过期";
                break;
            case codeWrongCredentials:
                errorMessage = "用户名或密码错误";
                break;
            case codeWrongOldPassword:
                errorMessage = "原密码错误";
                break;
            case codeVerifyCodeSendFailed:
                errorMessage = "验证码发送失败";
                break;
            case codeImageCodeExpired:
                errorMessage = "图形验证码已超时，请重新获取";
                break;
            case codeImageCodeWrong:
                errorMessage = "图形验证码错误";
                break;
            case codeUserNotFound:
                errorMessage = "用户不存在";
                break;
            case codeVerifyCodeExpired:
                errorMessage = "验证码已超时，请重新获取";
                break;
            case codeVerifyCodeWrong:
                errorMessage = "验证码错误";
                break;
            case codePhoneRegistered:
                errorMessage = "手机已注册";
                break;
            case codeReferrerNotFound:
                errorMessage = "推荐人不存在";
                break;
            case codeInvalidParam:
                if (TextUtils.isEmpty(msg))
                    errorMessage = "参数非法";
                else
                    errorMessage = msg;
                break;
            case codeSystemError:
                errorMessage = "系统错误";
                break;
            default:
                errorMessage = msg;
                break;
        }

        return errorMessage;
    }

}
