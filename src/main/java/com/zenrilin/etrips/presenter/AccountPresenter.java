/*
 * Submits four form maps (single accident, both accident, car fault, other accident) and an avatar
 * upload for a CouponExchangeView, and opens the login screen. Each request method has one shape:
 * a view call before the request, an ApiClient call made on the io scheduler, and two consumers on
 * the main thread that each start with view.refreshView() and then branch. Status 0 counts as
 * success, 101 gets its own view call, and any other status or a thrown error becomes a message.
 * The presenter keeps no state of its own beyond the inherited context and view.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.NormalVo;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.CouponExchangeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;

public class AccountPresenter extends BasePresenter<CouponExchangeView> {

    /**
     * Both arguments are handed to BasePresenter, whose context and view fields every method here
     * uses without null checks.
     */
    public AccountPresenter(Context context, CouponExchangeView view) {
        super(context, view);
    }

    @Override
    public void detach() {}

    /**
     * Starts LoginActivity with a plain explicit intent and no flags, so context must be an
     * Activity context; Android refuses such a start from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void goToLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Sends the token and form map through ApiClient exactly as given, so an empty map still
     * produces a request.
     */
    public void submitSingleAccident(String token, Map<String, String> map) {
        // showEmpty runs before the request is built, and each consumer below begins with
        // refreshView, so the two calls are paired whether the reply arrives or the call fails.
        view.showEmpty();
        // subscribeOn moves the network call to the io pool and observeOn brings both consumers
        // back to the main thread, so every view method is called on the UI thread.
        ApiClient.getInstance().submitSingleAccident(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo v) throws Exception {
                        view.refreshView();
                        // Status mapping, for example: 0 calls showRetry, 101 calls hideLoading,
                        // and anything else, such as 500, builds an ApiException from status and
                        // error and shows its getMessage text.
                        if (v.status == 0) {
                            view.showRetry();
                        } else if (v.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Reached on transport or parsing failures, and also when the success
                        // consumer throws, because RxJava disposes the stream and forwards that
                        // exception here; refreshView then runs a second time. Supplying this
                        // consumer keeps the error off RxJava's global handler.
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * Same flow and status mapping as submitSingleAccident, against submitBothAccident.
     */
    public void submitBothAccident(String token, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().submitBothAccident(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo v) throws Exception {
                        view.refreshView();
                        if (v.status == 0) {
                            view.showRetry();
                        } else if (v.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * Same flow and status mapping as submitSingleAccident, against submitCarFault.
     */
    public void submitCarFault(String token, Map<String, String> map) {
        view.showEmpty();
        ApiClient.getInstance().submitCarFault(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo v) throws Exception {
                        view.refreshView();
                        if (v.status == 0) {
                            view.showRetry();
                        } else if (v.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * Same flow and status mapping as submitSingleAccident, against submitOtherAccident.
     */
    public void submitOtherAccident(String token, Map<String, String> map) {
        view.showEmpty();
        // Only the ApiClient method differs between the four submit methods, so a change to the
        // status handling has to be made in all four copies to keep them alike.
        ApiClient.getInstance().submitOtherAccident(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseVo>() {
                    @Override
                    public void accept(@NonNull BaseVo v) throws Exception {
                        view.refreshView();
                        if (v.status == 0) {
                            view.showRetry();
                        } else if (v.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }

    /**
     * Unlike the submits, sends no token and opens the uploading dialog; on status 0 the returned
     * data goes to showWarning.
     */
    public void uploadAvatar(MultipartBody.Part part) {
        // finishPage is the first call here instead of showEmpty, yet the consumers still open
        // with refreshView, as in the submits.
        view.finishPage();
        // The multipart part goes to uploadFile unchanged; the reply is parsed as a NormalVo, and
        // its getData value is what showWarning receives.
        ApiClient.getInstance().uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NormalVo>() {
                    @Override
                    public void accept(@NonNull NormalVo v) throws Exception {
                        view.refreshView();
                        // Apart from the status 0 branch, the mapping matches the submits: 101
                        // calls hideLoading and every other status, such as 400, becomes an
                        // ApiException message.
                        if (v.status == 0) {
                            view.showWarning(v.getData());
                        } else if (v.status == 101) {
                            view.hideLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        view.refreshView();
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
