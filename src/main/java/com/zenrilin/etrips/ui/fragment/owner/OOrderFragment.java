/*
 * Shows the owner's rental orders as a paged, pull-to-refresh list and keeps a device location up
 * to date for the pick-up confirmation. The paging state lives in this fragment: refreshOrders
 * resets it and requests page 1, reaching the bottom requests the next page after a short delay,
 * and the presenter answers through showRentOrderItemList and showEmpty. On each start a Baidu
 * LocationClient is set up, missing permissions are requested, and every location result is
 * written to the "ETrips" preferences. When the presenter calls showWarning with "send", a dimmed
 * popup asks for confirmation and then submits the pick-up time and location with the token.
 */
package com.zenrilin.etrips.ui.fragment.owner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.BottomReachedListener;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.presenter.OrderPresenter;
import com.zenrilin.etrips.ui.adapter.RentOrderAdapter;
import com.zenrilin.etrips.ui.fragment.BasePresenterFragment;
import com.zenrilin.etrips.ui.view.RentOrdersListView;
import com.zenrilin.etrips.utils.DensityUtils;
import com.zenrilin.etrips.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OOrderFragment extends BasePresenterFragment<OrderPresenter>
						implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IndexListener,
									RentOrdersListView {

	@BindView(R.id.fragment_oorder)
	LinearLayout fragment_oorder;
	@BindView(R.id.srl_oorder_list)
	SwipeRefreshLayout srl_oorder_list;
	@BindView(R.id.rv_oorder_list)
	RecyclerView rv_oorder_list;
	@BindView(R.id.tv_title)
	TextView tv_title;

	/**
	 * Shared request map, cleared and refilled both for order pages and for the pick-up
	 * submission, so keys from one request never carry into the other.
	 */
	private Map<String, String> params = new HashMap<>();
	private int pageNo = 1;
	private String token;
	private RentOrderAdapter adapter;
	private List<RentOrderItemVo> orders;
	private boolean loadingMore = false;
	private boolean pageLoading = false;
	/**
	 * Set when a page returns fewer than 20 items; blocks further bottom loads until refreshOrders
	 * clears it.
	 */
	private boolean lastPageReached = false;
	/**
	 * Editor filled by each location result and committed straight away in commitLocation.
	 */
	private SharedPreferences.Editor editor;

	// 定位相关
	private static final String[] PERMISSIONS
			= { Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Request code matched in onRequestPermissionsResult; results with any other code go to the
	 * superclass.
	 */
	private static final int REQUEST_PERMISSIONS = 100;

	private String longitude, latitude, address;
	private LocationClient locationClient = null;
	private LocationReceiver locationReceiver = new LocationReceiver();


	private List<String> permissionsToRequest = new ArrayList<>();
	private boolean permissionDenied = false;
	private PopupWindow sendPopup = null;
	private LoadingDialog loadingDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_oorder;
	}

	@Override
	protected void initPresenter() {
		presenter = new OrderPresenter(getActivity(), this);
		presenter.start();
	}

	@Override
	public void showProgress(int statusCode) {
		Snackbar.make(fragment_oorder, statusCode, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showMessage(String mes) {
		Snackbar.make(fragment_oorder, mes, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showLoading() {
		Snackbar.make(fragment_oorder, R.string.outofdate_relogin, Snackbar.LENGTH_LONG)
			.setAction(R.string.login, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.openLogin();
				}
			})
			.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.green))
			.show();
	}

	@Override
	public void hideLoading() {
		// Keeps a single LoadingDialog: if it exists and is hidden it is shown, and if it does not
		// exist yet it is created.
		if (loadingDialog != null && !loadingDialog.isShowing())
			loadingDialog.show();
		else if (loadingDialog == null)
			loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), R.string.loading, false, null);
	}

	@Override
	public void showEmpty() {
		// Ends every loading state the presenter may have started: the dialog, the pageLoading
		// flag that blocks bottom loads, and the refresh spinner. The null check covers calls made
		// after the views are unbound.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		pageLoading = false;
		if (srl_oorder_list != null && srl_oorder_list.isRefreshing())
			srl_oorder_list.setRefreshing(false);

	}

	@Override
	public void refreshView() {
		refreshOrders();
	}

	@Override
	public void showRentOrderItemList(List<RentOrderItemVo> rentOrders) {
		// A refresh replaces the list and a bottom load appends to it. Example: pages of 20 and
		// then 7 items leave 27 rows and set lastPageReached, while a full page of 20 keeps paging
		// open.
		if (!loadingMore)
			orders.clear();
		lastPageReached = rentOrders.size() < 20;
		orders.addAll(rentOrders);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showWarning(String message) {
		if (message.equals("send")) {
			showSendDialog(fragment_oorder);
		}
	}

	@Override
	public void initView() {

		tv_title.setText(R.string.mine_order);
		initRecyclerView();
		initSendDialog();
	}

	private void initSendDialog() {
		View contentView = View.inflate(getActivity(), R.layout.dialog_orcer_send, null);
		// Width is 300 dp converted to pixels for this screen and height follows the content;
		// being focusable and outside-touchable, the popup closes on a tap outside it.
		sendPopup = new PopupWindow(contentView, DensityUtils.dpToPx(getActivity(), 300),
										ViewGroup.LayoutParams.WRAP_CONTENT);
		sendPopup.setTouchable(true);
		sendPopup.setFocusable(true);
		sendPopup.setOutsideTouchable(true);
		sendPopup.update();
		// Undoes the dimming from showSendDialog however the popup closes, including through the
		// cancel and confirm buttons.
		sendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getActivity().getWindow().setAttributes(lp);
			}
		});
		if (contentView != null) {
			contentView.findViewById(R.id.tv_dialog_order_send_cancel).setOnClickListener(this);
			contentView.findViewById(R.id.tv_dialog_order_send_confirm).setOnClickListener(this);
		}

	}

	private void showSendDialog(View rootView) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		// Dims the activity window to 40% opacity behind the popup; the dismiss listener restores
		// it to 1.
		lp.alpha = 0.4f;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(lp);
		sendPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);

	}

	private void initRecyclerView() {
		if (orders == null)
			orders = new ArrayList<>();
		adapter = new RentOrderAdapter(orders, presenter, getActivity());
		adapter.setOnItemClickListener(this);
		rv_oorder_list.setAdapter(adapter);
		rv_oorder_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		rv_oorder_list.setItemAnimator(new DefaultItemAnimator());
		rv_oorder_list.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// 10 px above and below each item, so neighbouring orders sit 20 px apart.
				outRect.set(0, 10, 0, 10);
			}

		});
		rv_oorder_list.addOnScrollListener(new BottomReachedListener() {
			@Override
			public void onReachBottom() {
				if (pageLoading || lastPageReached) {
					return;
				}
				pageLoading = true;
				// The page number rises only when the 500 ms delay fires. Nothing is requested while
				// a page is pending or after the last one.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingMore = true;
						pageNo ++;
						requestOrderPage();
					}
				}, 500);
			}
		});
		srl_oorder_list.setOnRefreshListener(this);
	}

	private void refreshOrders() {
		// Without a token only the re-login snackbar appears and the paging state is left as it
		// was.
		if (TextUtils.isEmpty(token)) {
			showLoading();
		} else {
			srl_oorder_list.setRefreshing(true);
			// Clearing the rows and resetting loadingMore makes showRentOrderItemList replace the
			// list with page 1 rather than append to it.
			orders.clear();
			adapter.notifyDataSetChanged();
			loadingMore = false;
			lastPageReached = false;
			pageNo = 1;
			requestOrderPage();
		}
	}

	private void requestOrderPage() {
		params.clear();
		params.put("page", String.valueOf(pageNo));
		// Page size 20 matches the threshold that sets lastPageReached.
		params.put("pageSize", "20");
		presenter.loadOrdersByState(token, params);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.detach();

	}

	@Override
	public void onStart() {
		super.onStart();
		SharedPreferences sp = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE);
		token = sp.getString("App-Token", "");
		// Orders reload on every start when logged in, while location starts whether or not a
		// token exists.
		if (!TextUtils.isEmpty(token))
			refreshOrders();
		startLocation();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops only the client made by the latest start, since startLocation creates a new one
		// each time.
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public void onRefresh() {
		refreshOrders();
	}

	/*
	 * 百度定位监听
	 */
	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each result overwrites the in-memory fields and the stored copies that the confirm
			// button falls back to.
			editor = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit();
			latitude = String.valueOf(location.getLatitude());
			longitude = String.valueOf(location.getLongitude());
			address = location.getAddrStr();

			editor.putString("addr", address);
			editor.putString("lon", longitude);
			editor.putString("lat", latitude);
			commitLocation();

		}

	}

	private void startLocation() {
		// 1. 实例化定位客户端
		locationClient = new LocationClient(getActivity().getApplicationContext());
		// 2. 注册监听
		locationClient.registerLocationListener(locationReceiver);
		configLocation();

		checkPermissions(getActivity());

	}

	private void checkPermissions(Activity context) {
		// 申请权限
		permissionsToRequest.clear();
		for (String perm : PERMISSIONS)
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
				permissionsToRequest.add(perm);

		// Location starts at once only when all three permissions are already granted; otherwise
		// it waits for onRequestPermissionsResult.
		if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
			requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_PERMISSIONS);
		} else {
			locationClient.start();
		}
	}


	private void configLocation() {
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置定位结果类型
		option.setCoorType("bd09ll");
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_order_send_cancel:
				sendPopup.dismiss();
				break;
			case R.id.tv_dialog_order_send_confirm:
				// If no location has arrived since this fragment was created, the values last
				// stored by LocationReceiver are used, and any still missing are sent as empty
				// strings.
				if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address) || TextUtils.isEmpty(latitude)) {
					SharedPreferences sp01 = getActivity().getSharedPreferences("ETrips", Context.MODE_PRIVATE);
					latitude = sp01.getString("lat", "");
					longitude = sp01.getString("lon", "");
					address = sp01.getString("addr", "");
				}
				params.clear();
				Date pickDate = new Date();
				// Pick-up time is the current moment as a 14-digit year-to-second stamp in the
				// device time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

				params.put("pickUpTime", sdf.format(pickDate));
				params.put("pickUpAddress", address);
				params.put("pickUpLongitude", longitude);
				params.put("pickUpLatitude", latitude);
				presenter.submitReceipt(token, params);
				sendPopup.dismiss();
				break;
		}
	}

	private void commitLocation() {
		editor.commit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case REQUEST_PERMISSIONS:
				permissionDenied = false;
				// Each denied permission shows its own snackbar, and a single denial keeps the
				// client from starting.
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						showProgress(R.string.permission_deny_can_not_location);
						permissionDenied = true;
					}
				}
				if (!permissionDenied)
					locationClient.start();
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}


	@Override
	public void onIndexChanged(int index) {
		// index is a position in orders, the same list the adapter displays.
		presenter.openOrderDetail(orders.get(index));
	}
}
