/*
 * Backs a profile screen with one request that loads the profile for a token, plus methods that
 * each start one activity, one of them a web page. loadProfile sends status 0 data to
 * showProfileData, handles 101 by emptying the stored token and then calling showLoading, and
 * turns other statuses and failures into messages. Unlike the other request methods in this
 * document, it makes no view call before the request or at the start of its consumers. clearToken
 * is the only method that touches SharedPreferences.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.api.ApiException;
import com.zenrilin.etrips.model.user.profile.ProfileVo;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.IntegralActivity;
import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.mine.CommentActivity;
import com.zenrilin.etrips.ui.activity.mine.CouponActivity;
import com.zenrilin.etrips.ui.activity.mine.SettingsActivity;
import com.zenrilin.etrips.ui.activity.mine.UserWalletActivity;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.activity.owner.RentAuth2Activity;
import com.zenrilin.etrips.ui.activity.owner.WalletActivity;
import com.zenrilin.etrips.ui.activity.owner.WithdrawActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.activity.user.ProfileActivity;
import com.zenrilin.etrips.ui.view.ProfileAvatarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<ProfileAvatarView> {

    public MinePresenter(Context context, ProfileAvatarView view) {
        super(context, view);
    }

    @Override
    public void detach() {}

    // If the commit fails, the emptied token is written once more in the background.
    private void clearToken() {
        // commit returns false when the write did not reach storage; the file name "ETrips" and
        // the key "App-Token" must match wherever the token is read, and the key keeps an empty
        // string rather than being removed.
        boolean b = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
        // apply returns nothing, so a second failure goes unnoticed, but later reads in this
        // process still see the empty value because apply updates the in-memory map at once.
        if (!b) context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").apply();
    }

    /**
     * Each navigation method starts an activity with a plain explicit intent and no flags, so
     * context must be an Activity context for these starts to succeed.
     */
    public void goOwnerHome() {
        Intent intent = new Intent(context, OHomeActivity.class);
        context.startActivity(intent);
    }

    public void openAbout() {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The relative page path and title go in the "url" and "title" extras, the same keys
        // LoginPresenter.openAgreement uses.
        intent.putExtra("url", "/html/about/about-1.html");
        intent.putExtra("title", "关于我们");
        context.startActivity(intent);
    }

    public void goRentAuth() {
        context.startActivity(new Intent(context, RentAuth2Activity.class));
    }

    public void goHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    public void goLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public void goCoupon() {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    public void goSettings() {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    public void goWithdraw() {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }

    public void goIntegral() {
        Intent intent = new Intent(context, IntegralActivity.class);
        context.startActivity(intent);
    }

    public void goComment() {
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }

    public void goProfile() {
        context.startActivity(new Intent(context, ProfileActivity.class));
    }

    public void goWallet() {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    public void goUserWallet() {
        context.startActivity(new Intent(context, UserWalletActivity.class));
    }

    /**
     * The token is passed as given, so an empty token still produces a request, and the returned
     * status decides the branch.
     */
    public void loadProfile(String token) {
        ApiClient.getInstance().getProfile(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileVo>() {
                    @Override
                    public void accept(@NonNull ProfileVo v) throws Exception {
                        if (v.status == 0) {
                            view.showProfileData(v.getData());
                        } else if (v.status == 101) {
                            // The token is emptied before showLoading, so anything the view reads
                            // from storage inside showLoading already sees the empty value.
                            clearToken();
                            view.showLoading();
                        } else {
                            view.showMessage(new ApiException(v.status, v.error).getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // No view call precedes the message here, which matches the success path,
                        // where no setup call needs pairing.
                        e.printStackTrace();
                        view.showMessage(new ApiException(e).getHttpMessage());
                    }
                });
    }
}
