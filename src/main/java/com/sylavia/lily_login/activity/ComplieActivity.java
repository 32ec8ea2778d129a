/*
 * Collects a baby's name, sex and birth date and submits them with a user id through the
 * presenter's login call. getDataLoop fills three wheel pickers (year from 2000 to the current
 * year, month and day), each starting at today. Their listeners rebuild the day list, write the
 * date field as year-month-day and call obtainAge, which sets the babyage flag. onClick reads the
 * name and radio buttons, refuses the submit while babyage is false, and otherwise hands name,
 * userId, sex and date to the presenter. loginSuccess and the title button both route to the home
 * screen and finish this activity.
 */
package com.sylavia.lily_login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity2;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.component.DaggerActivityComponent;
import com.sylavia.lily_login.constract.CompileConstract;
import com.sylavia.lily_login.databinding.ActivityComplieBinding;
import com.sylavia.lily_login.presenter.CompilePresenter;
import cn.galsalor.commonview.loopview.OnItemSelectedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/login/ComplieActivity")
public class ComplieActivity extends BaseActivity2<CompilePresenter> implements CompileConstract.Ui, View.OnClickListener {

	private ActivityComplieBinding complieBinding;

	private String babyName;
	private boolean babyage = true;//宝宝年龄判断
	private Integer sex = 0;//0 未填写 1 男 2 女
	private String date;
	private int checkedRadioButtonId;
	private Button title_goto;
	private int userId;
	private String lastDay;
	private static final int MIN_YEAR = 2000;
	private Calendar calendar;
	/**
	 * Zero-padded month and day, e.g. 3 becomes "03", written by both wheel listeners before date
	 * is built.
	 */
	private String endMoth;
	private String endDay;
	// filled from the "id" extra by the ARouter injector
	int defaultUserId = Constant.NO_INTEGER_DATA;

	/**
	 * Starts this activity with the given id as the "id" extra; a null activity does nothing.
	 */
	public static void ComplieActivity(Activity activity, int id) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, ComplieActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	@Override
	protected View getContentView() {
		complieBinding = ActivityComplieBinding.inflate(getLayoutInflater());
		return complieBinding.getRoot();
	}

	@Override
	protected void doCreate(View view) {

	}

	@Override
	protected void initInject() {
		DaggerActivityComponent.builder()
				.appComponent(BaseApp.getAppComponent())
				.activityModule(getActivityModule())
				.build()
				.inject(this);
	}

	@Override
	protected void initView() {
		hideTitleView();
		hideTitleLine();
		Intent intent = getIntent();
		// A missing extra and an extra of 0 both read as 0 here, so in either case userId comes
		// from defaultUserId.
		int id = intent.getIntExtra("id", 0);
		if (id != 0) {
			userId = id;
		} else {
			userId = defaultUserId;
		}
		getDataLoop();//获取年月日
	}

	@Override
	protected void initData() {
		title_goto = findViewById(R.id.title_goto);
		complieBinding.upMessage.setOnClickListener(this);
		// Leaves this screen without submitting: goes to the home screen and finishes, the same as
		// a successful login.
		title_goto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				ARouter.getInstance().build("/home/HomeActivity").navigation();
				finish();

			}
		});
		TextChange textChange = new TextChange();
		complieBinding.babyName.addTextChangedListener(textChange);
		checkedRadioButtonId = complieBinding.sexGroup.getCheckedRadioButtonId();
		setEditTextFilter(complieBinding.babyName);
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		// If neither radio is checked, sex keeps its earlier value, 0 (not filled in) on the first
		// submit. date is set only by the wheel listeners, so it is null until one of them fires.
		babyName = complieBinding.babyName.getText().toString();
		if (i == R.id.up_message) {
			if (babyName.length() > 0) {
				if (complieBinding.boy.isChecked()) {
					sex = 1;
				} else if (complieBinding.girl.isChecked()) {
					sex = 2;
				}
				// babyage starts true and only obtainAge sets it, so the age check passes until a
				// wheel listener has computed an age.
				if (!babyage) {
					ToastUtil.shortShow("您的年龄不正确");
					return;
				}
				mPresenter.login(babyName, userId, sex, date);
			} else {
				ToastUtil.shortShow("请输入十位以内中文或者英文的名字");
			}
		}

	}


	/**
	 * 限制EditText输入
	 */
	public static void setEditTextFilter(EditText editText) {

		// Returns "" to drop the insertion when source equals a single space; null keeps the input
		// unchanged.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return source.equals(" ") ? "" : null;
			}
		};
		// Drops the whole inserted chunk unless every character is a-z, A-Z, '|' or in U+4E00 to
		// U+9FA5. A deletion has an empty source, fails the match and returns "", which still
		// leaves the deletion in place.
		InputFilter typeFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String speChat = "[a-zA-Z|\u4E00-\u9FA5]+";
				Pattern pattern = Pattern.compile(speChat);
				Matcher matcher = pattern.matcher(source);
				if (!matcher.matches()) {
					return "";
				} else {
					return null;
				}
			}
		};
		// Filters run in array order, and LengthFilter(10) caps the name at 10 characters.
		editText.setFilters(new InputFilter[]{filter, typeFilter, new InputFilter.LengthFilter(10)});
	}


	@Override
	public void hidLoading() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void networkFailed() {

	}

	@Override
	public void loginSuccess() {

		ARouter.getInstance().build("/home/HomeActivity").navigation();
		finish();

	}

	class TextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			// Only recolours the submit button, orange when the name is non-empty and grey
			// otherwise; onClick still checks the length itself.
			boolean phoneNum = complieBinding.babyName.getText().length() > 0;
			if (phoneNum) {
				complieBinding.upMessage.setBackgroundResource(R.drawable.base_commend_orange);
			} else {
				complieBinding.upMessage.setBackgroundResource(R.drawable.base_commend_gray_big);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	private void getDataLoop() {
		calendar = Calendar.getInstance();
		// Year items run from MIN_YEAR to the current year inclusive; if the current year is
		// MIN_YEAR + 5 there are 6 items, and position 5 selects the last one.
		int year = calendar.get(Calendar.YEAR);
		complieBinding.lYear.setLabel("年");
		//显示年
		complieBinding.lYear.setItems(numberRange(MIN_YEAR, (year - MIN_YEAR) + 1));
		//设置文字大小
		complieBinding.lYear.setTextSize(20);
		//设置初始位置
		complieBinding.lYear.setInitPosition(year - MIN_YEAR);
		//设置显示几个Item
		complieBinding.lYear.setItemsVisibleCount(7);
		//不循环显示
		complieBinding.lYear.setNotLoop();

		//显示月
		complieBinding.lMonth.setLabel("月");
		// numberRange(1, 12) yields "1" to "12", so a wheel index equals Calendar's 0-based month
		// and today's Calendar.MONTH is the matching position.
		complieBinding.lMonth.setItems(numberRange(1, 12));
		complieBinding.lMonth.setInitPosition(calendar.get(Calendar.MONTH));
		complieBinding.lMonth.setItemsVisibleCount(7);
		complieBinding.lMonth.setTextSize(20);
		complieBinding.lMonth.setNotLoop();

		//显示天
		complieBinding.lDay.setLabel("日");
		// Day items cover the current month's length and start on today, at index DATE - 1.
		complieBinding.lDay.setItems(numberRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		complieBinding.lDay.setInitPosition(calendar.get(Calendar.DATE) - 1);
		complieBinding.lDay.setItemsVisibleCount(7);
		complieBinding.lDay.setTextSize(20);
		complieBinding.lDay.setNotLoop();

		// Shared by the year and month wheels: rebuilds the day list for the chosen month, keeps
		// the day in range, then rewrites date and recalculates the age.
		OnItemSelectedListener yearAndMonthListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Calendar c = Calendar.getInstance();
				// getSelectedItem is treated as an index: year index plus MIN_YEAR is the year,
				// and the month index is already Calendar's month. Rolling DATE back from day 1
				// wraps to the month's last day without changing month, e.g. February of a leap
				// year gives 29.
				c.set(MIN_YEAR + complieBinding.lYear.getSelectedItem(), complieBinding.lMonth.getSelectedItem(), 1);
				c.roll(Calendar.DATE, false);
				int days = c.get(Calendar.DAY_OF_MONTH);
				complieBinding.lDay.setItems(numberRange(1, days));
				//解决 2-29 ——》 2-30 的奇怪逻辑
				int day = complieBinding.lDay.getSelectedItem();
				//如果老的天大于当月的最大天数，就需要将初始天设置为当月最大天数
				if (day >= days) {
					// The old day index may not exist in a shorter month, e.g. index 30 (day 31)
					// moved to a 30-day month becomes index 29, day 30.
					day = days - 1;
				}
				complieBinding.lDay.setCurrentPosition(day);

				String day2 = complieBinding.lDay.getCurrentItemValue();
				String year2 = complieBinding.lYear.getCurrentItemValue();
				String month2 = complieBinding.lMonth.getCurrentItemValue();

				int last = Integer.valueOf(day2);
				int mLastMoth = Integer.valueOf(month2);
				// Day and month are zero-padded below 10, e.g. month 7 and day 5 give year-07-05.
				if (10 > last) {
					endDay = "0" + last;
				} else {
					endDay = day2;
				}
				if (10 > mLastMoth) {
					endMoth = "0" + mLastMoth;
				} else {
					endMoth = month2;
				}
				date = year2 + "-" + endMoth + "-" + endDay;
				obtainAge(year2, month2, day2);
			}
		};
		// day2 holds the year wheel's value and year2 the day wheel's, so date is still built as
		// year-month-day and obtainAge still receives year, month, day in order.
		OnItemSelectedListener dayListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				complieBinding.lYear.getSelectedItem();
				complieBinding.lMonth.getSelectedItem();
				complieBinding.lDay.getSelectedItem();
				String day2 = complieBinding.lYear.getCurrentItemValue();
				String month2 = complieBinding.lMonth.getCurrentItemValue();
				String year2 = complieBinding.lDay.getCurrentItemValue();
				lastDay = complieBinding.lDay.getCurrentItemValue();
				int last = Integer.valueOf(year2);
				int mLastMoth = Integer.valueOf(month2);
				if (10 > last) {
					endDay = "0" + last;
				} else {
					endDay = year2;
				}
				if (10 > mLastMoth) {
					endMoth = "0" + mLastMoth;
				} else {
					endMoth = month2;
				}
				date = day2 + "-" + endMoth + "-" + endDay;
				obtainAge(day2, month2, year2);
			}
		};


		complieBinding.lYear.setListener(yearAndMonthListener);
		complieBinding.lMonth.setListener(yearAndMonthListener);
		complieBinding.lDay.setListener(dayListener);

	}

	/**
	 * 设置宝宝的年龄
	 */
	private void obtainAge(String year, String month, String day) {
		String baby_age = "";

		int yearNow = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so one is added to compare with the 1-based month strings.
		int monthNow = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int dayNow = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int yearBirth = Integer.parseInt(year);
		int monthBirth = Integer.parseInt(month);
		// An empty day string is read as day 0.
		if (day.isEmpty()) {
			day = "0";
		}
		int dayBirth = Integer.parseInt(day);

		// age starts as the difference in years, loses one if this year's birthday is still ahead,
		// then gains one at ++age, so it counts the current year of life. A birth date later in
		// the current year goes from 0 to -1 and back to 0, which sets babyage false.
		int age = yearNow - yearBirth;   //周岁

		LogUtil.i("age", "monthNow:" + monthNow + "-monthBirth:" + monthBirth + "-dayBirth:" + dayBirth);
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayNow < dayBirth) {
					age--;
				}
			} else { //monthNow<monthBirth
				age--;
			}
		}
		++age;
		baby_age = age + "岁";


		if (age != 0) {
			complieBinding.babyAge.setText("您的年龄" + baby_age + "了");
			babyage = true;
			LogUtil.i("age", "obtainAge: " + (age - 1) + "1");
		} else {
			babyage = false;
			complieBinding.babyAge.setText("您的年龄不正确");
		}
	}

	/**
	 * Returns length strings counting up from min, e.g. numberRange(1, 3) gives "1", "2", "3"; a
	 * negative length throws from the array allocation.
	 */
	private static List<String> numberRange(int min, int length) {
		String[] list = new String[length];
		for (int i = min; i < min + length; i++) {
			list[i - min] = i + "";
		}
		return Arrays.asList(list);
	}


}
