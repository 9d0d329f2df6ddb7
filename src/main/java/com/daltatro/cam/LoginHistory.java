/*
 * Lists the accounts saved in the Account table in a swipe-to-delete list. Tapping an entry stores
 * its user and password in preferences. Swiping deletes the account from the table and the list,
 * and also clears the saved preferences if it was the current user. The back button, goBack and
 * item taps all end in select, which returns result code HISTORY_CODE so LoginActivity reloads its
 * fields from preferences.
 */
package com.daltatro.cam;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daltatro.bean.AccountInfo;
import com.daltatro.db.Account;
import com.daltatro.ui.DensityUtil;
import com.daltatro.ui.PullToRefreshSwipeMenuListView;
import com.daltatro.ui.swipemenulistview.SwipeMenu;
import com.daltatro.ui.swipemenulistview.SwipeMenuCreator;
import com.daltatro.ui.swipemenulistview.SwipeMenuItem;
import com.daltatro.ui.xHistoryListAdapter;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;

import java.util.List;

public class LoginHistory extends BaseActivity {

	private xHistoryListAdapter listAdapter;
	private PullToRefreshSwipeMenuListView selectList;
	private TextView backTv;
	private TextView titleTv;
	private AccountInfo accountInfo;
	private List<AccountInfo> accountList;
	private Account account;
	private String function;
	private String name;
	private String[] info;
	private int result;
	public SwipeMenuCreator creator;
	/**
	 * Used both as the request code by LoginActivity.goHistory and as the result code set in
	 * select.
	 */
	public static final int HISTORY_CODE = 9;
	public static final int resolution_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		account = new Account(this);
		backTv = (TextView) findViewById(R.id.back_tv);
		titleTv = (TextView) findViewById(R.id.title_tv);
		getHistoryUser();
		// The adapter shares accountList, which deletions modify in place.
		listAdapter = new xHistoryListAdapter(this, accountList, SharedPreferencesMaganger.getUser(LoginHistory.this));
		selectList = (PullToRefreshSwipeMenuListView) findViewById(R.id.history_list);
		selectList.setAdapter(listAdapter);
		selectList.setOnItemClickListener(new ListViewItemClickListener());
		// Pull-to-refresh is off; the list is loaded once in onCreate through getHistoryUser.
		selectList.setPullRefreshEnable(false);
		selectList.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The list changes only if the table delete returns true, so a failed delete
				// leaves the row visible.
				if (account.del(accountList.get(position).getUser())) {
					// Deleting the currently saved user clears its stored user and password, so
					// LoginActivity won't reload deleted credentials.
					if (accountList.get(position).getUser().equals(SharedPreferencesMaganger.getUser(LoginHistory.this))) {
						SharedPreferencesMaganger.clearUser(LoginHistory.this);
						SharedPreferencesMaganger.clearLoginPwd(LoginHistory.this);
					}
					accountList.remove(position);
					listAdapter.DataSource = accountList;
					listAdapter.notifyDataSetChanged();
				}
			}
		});

		// Each row gets one red "delete" item 80 dp wide, which is why onMenuItemClick ignores the
		// index.
		creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				openItem.setWidth(DensityUtil.dip2px(LoginHistory.this, 80));
				openItem.setTitle(R.string.device_delete);
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		selectList.setMenuCreator(creator);
	}

	private void getHistoryUser() {
		account = new Account(this);
		accountList = account.GetUserList();
	}

	public void goBack(View view) {
		select(null);
	}

	public void select(View view) {
		Intent intent = new Intent();
		// The empty intent keeps the result data non-null, which LoginActivity requires before it
		// checks the result code.
		setResult(HISTORY_CODE, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back still goes through select so the caller refreshes; other keys keep default
		// handling.
		boolean retVal = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			select(null);
			break;
		default:
			retVal = super.onKeyDown(keyCode, event);
			break;
		}
		return retVal;

	}

	// Stores the chosen account as the current login; positions are offset by the list header
	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
			// For example, position 1 maps to accountList index 0.
			accountInfo = accountList.get(postion - 1);
			SharedPreferencesMaganger.setUser(LoginHistory.this, accountInfo.getUser());
			SharedPreferencesMaganger.setLoginPwd(LoginHistory.this, accountInfo.getPassword());
			select(null);
		}
	}
}
