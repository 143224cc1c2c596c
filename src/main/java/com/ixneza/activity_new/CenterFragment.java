/*
 * Shows the user-center screen, with one layout for logged-in users and another for logged-out
 * users, and lets the user switch between a personal view and an enterprise view; the choice is
 * saved in preferences under "poor". The layout is inflated once in onCreate and reused each time
 * the view is recreated. onActivityCreated binds views and listeners and requests user info when a
 * user id exists, while onResume re-checks the login state on every resume. Network results arrive
 * in onEventMainThread: user info fills the profile texts and both image lists, company info is
 * cached in the application and sets the completeness label, and open-space results either confirm
 * the checkbox or roll it back. Clicks open other screens, and the basic-data screen receives the
 * cached profile fields as intent extras.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.activity.JobInfoActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.activity.MyAttentionActivity;
import com.ixneza.activity.RegisterActivity;
import com.ixneza.activity.UserCenterActivity;
import com.ixneza.adpter_new.CenterImageAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.CenterImage;
import com.ixneza.protocol.response.CompanyInfoResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.OpenSpaceResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.QuitDialog.ResultLIstener;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.ShowGridView;
import com.ixneza.widget.refresh.ReboundScrollView;

import java.util.ArrayList;
import java.util.List;

public class CenterFragment extends BaseFragment {
	private final String TAG = CenterFragment.class.getSimpleName();
	private View mMainView;
	private Button login;
	private Button register;
	private TextView showText;
	private TextView changeText;
	private LinearLayout myResume;
	private LinearLayout company;
	private LinearLayout mySpecial;
	/**
	 * Title passed to the switch dialog; the dialog's OK handler swaps it whenever it flips poor.
	 */
	private String defaultTitle = "切换到我要招聘";
	/**
	 * True selects the personal view (list1 and the resume entry); false selects the enterprise
	 * view (list2 and the company and special entries). initView reads it from preferences with a
	 * default of true, and the switch dialog writes it back.
	 */
	private boolean poor = true;
	private String userid = "";
	private boolean isLogin = false;
	private RoundImageView roundImage;
	private CheckBox isOpen;
	private ReboundScrollView isLoginLayout;
	private LinearLayout unLoginLayout;
	private RelativeLayout basicData;
	private LinearLayout myCollection;
	private LinearLayout myAttention;
	private LinearLayout interviewLive;
	private ShowGridView showGridView;
	private CenterImageAdapter adapter;
	/**
	 * Profile values copied from the last successful user-info response; until one arrives they
	 * keep these defaults, and the basic-data click forwards them as they are.
	 */
	private String roundImageUrl = "";
	private boolean isData = false;
	private String name = "";
	private TextView nameTxt;
	private String phone = "";
	private String email = "";
	private String job = "";
	private TextView mottoTxt;
	private TextView jobTxt;
	private TextView completeStateTxt;
	private TextView publishNumberTxt;
	private TextView popularityTxt;
	private int sex = 1;
	private int type = 1;
	private int age = 0;
	private String school = "";
	private String motto = "";
	/**
	 * onActivityResult compares against this; a matching OK result triggers a fresh user-info
	 * request.
	 */
	private int REQUEST_CODE = 1;
	private int RESULT_CODE = 2;
	private LinearLayout publishjob;
	private LinearLayout showAll;
	private int isopen = 0;
	private LinearLayout companyInfo;
	/**
	 * Personal and enterprise image lists; the adapter shows one of them depending on poor. Only
	 * non-empty server lists replace them, so an empty response keeps the previous images unless
	 * initData cleared them first.
	 */
	List<CenterImage> list1 = new ArrayList<CenterImage>();
	List<CenterImage> list2 = new ArrayList<CenterImage>();
	/**
	 * Last successful company-info response; the same object is also stored in the application
	 * singleton.
	 */
	private CompanyInfoResponse mResponse = null;
	private boolean isCompelete = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent so that every onCreateView call can return the same view, with
		// its bound widgets and state intact.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_center, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The reused view may still be attached to the container of an earlier view creation; its
		// children are removed from that parent so the view can be returned again without an
		// already-has-a-parent error.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and listeners are bound once per fragment instance, including after a restore
		// with saved state.
		if (showGridView == null) {
			initView();
			initListener();
			// The initial request is sent only for a non-empty user id; onEventMainThread handles
			// the response and hides the dialog opened here.
			userid = XtApplication.getInstance().getUserid();
			if (!TextUtils.isEmpty(userid)) {
				createDialog("");
				HttpImpl.getInstance(getActivity()).getUserInfo(userid, false);
			}
		}
	}

	void initView() {
		// All widget lookups go through mMainView, which exists from onCreate onward, so this can
		// run before the fragment view is attached.
		showGridView = (ShowGridView) mMainView
				.findViewById(R.id.showGridView);

		adapter = new CenterImageAdapter(getActivity());
		showGridView.setAdapter(adapter);

		roundImage = (RoundImageView) mMainView.findViewById(R.id.roundImage);
		isOpen = (CheckBox) mMainView.findViewById(R.id.isOpen);
		isLoginLayout = (ReboundScrollView) mMainView.findViewById(R.id.isLogin);
		unLoginLayout = (LinearLayout) mMainView.findViewById(R.id.unLogin);
		login = (Button) mMainView.findViewById(R.id.login);
		register = (Button) mMainView.findViewById(R.id.register);
		basicData = (RelativeLayout) mMainView.findViewById(R.id.basicData);
		myResume = (LinearLayout) mMainView.findViewById(R.id.myResume);
		mySpecial = (LinearLayout) mMainView.findViewById(R.id.mySpecial);
		companyInfo = (LinearLayout) mMainView.findViewById(R.id.companyInfo);
		publishjob = (LinearLayout) mMainView.findViewById(R.id.publishJob);
		showAll = (LinearLayout) mMainView.findViewById(R.id.showAll);
		myCollection = (LinearLayout) mMainView.findViewById(R.id.myCollection);
		myAttention = (LinearLayout) mMainView.findViewById(R.id.myAttention);
		interviewLive = (LinearLayout) mMainView.findViewById(R.id.interviewLive);
		company = (LinearLayout) mMainView.findViewById(R.id.company);

		showText = (TextView) mMainView.findViewById(R.id.showText);
		changeText = (TextView) mMainView.findViewById(R.id.changeText);
		nameTxt = (TextView) mMainView.findViewById(R.id.name);
		mottoTxt = (TextView) mMainView.findViewById(R.id.motto);
		jobTxt = (TextView) mMainView.findViewById(R.id.job);
		completeStateTxt = (TextView) mMainView
				.findViewById(R.id.completeState);
		publishNumberTxt = (TextView) mMainView
				.findViewById(R.id.publishNumber);
		popularityTxt = (TextView) mMainView
				.findViewById(R.id.popularityTxt);
		// Restores the last chosen mode so that the labels and visible entries match the list the
		// adapter will receive once user info arrives.
		poor = PreferenceUtils.getPrefBoolean(getActivity(), "poor", true);
		if (poor) {
			showText.setText("个人秀");
			myResume.setVisibility(View.VISIBLE);
			company.setVisibility(View.GONE);
			mySpecial.setVisibility(View.GONE);
			changeText.setText("切换到\t\t我要招聘");
		} else {
			showText.setText("企业秀");
			myResume.setVisibility(View.GONE);
			company.setVisibility(View.VISIBLE);
			mySpecial.setVisibility(View.VISIBLE);
			changeText.setText("切换到\t\t我要求职");
		}
	}

	void initData() {
		// Runs on every resume, so logging in or out on another screen switches the visible layout
		// when the user returns.
		userid = XtApplication.getInstance().getUserid();
		if (!TextUtils.isEmpty(userid)) {
			// When the stored flag is set, both lists are cleared and user info is re-requested,
			// and the flag is then reset to false so the reload happens once for each time the
			// flag is set.
			if (PreferenceUtils.getPrefBoolean(getActivity(), "", false)) {
				createDialog("");
				list1.clear();
				list2.clear();
				HttpImpl.getInstance(getActivity())
						.getUserInfo(userid, true);
				PreferenceUtils.setPrefBoolean(getActivity(), "", false);
			}
			isLogin = true;
			isLoginLayout.setVisibility(View.VISIBLE);// 已登录的布局
			unLoginLayout.setVisibility(View.GONE);// 没登录的布局
		} else {
			isLoginLayout.setVisibility(View.GONE);
			unLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	void initListener() {
		isOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click has already toggled the checkbox, so the request sends the new state,
				// 1 for checked and 0 for unchecked; if the request fails, the event handler flips
				// the box back.
				if (isOpen.isChecked()) {
					HttpImpl.getInstance(getActivity()).isopenmyspace(userid,
							1, true);
				} else {
					HttpImpl.getInstance(getActivity()).isopenmyspace(userid,
							0, true);
				}
			}
		});
		mMainView.findViewById(R.id.setting).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						doStartActivity(UserCenterActivity.class);
					}
				});
		mMainView.findViewById(R.id.change).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only OK changes the mode; Cancel just closes the dialog.
						final QuitDialog dlg = new QuitDialog();
						dlg.show(getActivity(), defaultTitle,
								new ResultLIstener() {
									@Override
									public void OK() {
										dlg.dismiss();
										// Switching from personal to enterprise shows list2 and
										// the company entries, and the opposite direction shows
										// list1 and the resume entry; in both cases the new mode
										// is saved at once so that initView restores it next time.
										if (poor) {
											adapter.updata(list2);
											changeText
													.setText("切换到\t\t我要求职");
											defaultTitle = "切换到我要求职";
											showText.setText("企业秀");
											myResume.setVisibility(View.GONE);
											company.setVisibility(View.VISIBLE);
											mySpecial
													.setVisibility(View.VISIBLE);
											poor = false;
											PreferenceUtils.setPrefBoolean(
													getActivity(), "poor", poor);
										} else {
											adapter.updata(list1);
											changeText
													.setText("切换到\t\t我要招聘");
											defaultTitle = "切换到我要招聘";
											showText.setText("个人秀");
											myResume.setVisibility(View.VISIBLE);
											company.setVisibility(View.GONE);
											mySpecial.setVisibility(View.GONE);
											poor = true;
											PreferenceUtils.setPrefBoolean(
													getActivity(), "poor", poor);
										}
									}

									@Override
									public void Cancel() {
										dlg.dismiss();
									}
								});
					}
				});
		basicData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The extras carry the cached profile values; the request is started through the
				// activity with REQUEST_CODE.
				Intent intent = new Intent().setClass(getActivity(),
						BasicDataActivity.class);
				intent.putExtra("roundImageUrl", roundImageUrl);
				intent.putExtra("name", name);
				intent.putExtra("age", age);
				intent.putExtra("phone", phone);
				intent.putExtra("email", email);
				intent.putExtra("job", job);
				intent.putExtra("sex", sex);
				intent.putExtra("type", type);
				intent.putExtra("school", school);
				intent.putExtra("motto", motto);
				getActivity().startActivityForResult(intent, REQUEST_CODE);
			}
		});
		myResume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentjob = new Intent(getActivity(),
						ApplicantDetailsActivity.class);
				intentjob.putExtra("aname", name);
				intentjob.putExtra("aid", userid);
				intentjob.putExtra("mode", 47);
				getActivity().startActivity(intentjob);
			}
		});
		mySpecial.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent().setClass(getActivity(),
						MainEnterpriseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", "");
				bundle.putString("aid", userid);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		companyInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent().setClass(getActivity(),
						CompanyInfoActivity.class);
				Bundle bundle = new Bundle();
				// Company info is attached only when cached, so the target screen can be opened
				// with an empty bundle.
				if (XtApplication.getInstance().getCompanyInfo() != null) {
					bundle.putSerializable("companyInfo", XtApplication
							.getInstance().getCompanyInfo());
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		publishjob.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Publishing requires cached company info with a non-empty name, address, city and
				// description. If nothing is cached, this click only requests company info, and a
				// later tap is needed once the response has filled the cache.
				if (XtApplication.getInstance().getCompanyInfo() != null) {
					if (!TextUtils.isEmpty(XtApplication.getInstance()
							.getCompanyInfo().getCompanyname())
							&& !TextUtils.isEmpty(XtApplication.getInstance()
									.getCompanyInfo().getCompanyaddr())
							&& !TextUtils.isEmpty(XtApplication.getInstance()
									.getCompanyInfo().getCity())
							&& !TextUtils.isEmpty(XtApplication.getInstance()
									.getCompanyInfo().getCompanyinfo())) {
						Intent intent = new Intent(getActivity(),
								JobInfoActivity.class);
						getActivity().startActivityForResult(intent,
								REQUEST_CODE);
					} else {
						T.showShort("请先完善公司信息！");
					}
				} else {
					HttpImpl.getInstance(getActivity()).getCompanyInfo(userid,
							true);
				}
			}
		});
		showAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Depends on the current mode: personal opens the show list for this user with
				// type -1, enterprise opens the enterprise show screen.
				if (poor) {
					Intent intent = new Intent(getActivity(),
							ShowActivity.class);
					intent.putExtra("aid", userid);
					intent.putExtra("type", -1);
					startActivity(intent);
				} else {
					doStartActivity(EnterpriseShowActivity.class);
				}
			}
		});
		myCollection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doStartActivity(CenterCollectActivity.class);
			}
		});
		myAttention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doStartActivity(MyAttentionActivity.class);
			}
		});
		interviewLive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doStartActivity(InterviewLiveActivity.class);
			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doStartActivity(LoginActivity.class);
			}
		});
		register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doStartActivity(RegisterActivity.class);
			}
		});
	}

	/**
	 * Starts the given screen with no extras, using the host activity as context.
	 */
	public void doStartActivity(Class<?> newClass) {
		Intent intent = new Intent(getActivity(), newClass);
		getActivity().startActivity(intent);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog is hidden for every incoming event, whatever its type.
		hideProgressDialog();
		if (event instanceof GetUserInfoResponse) {
			GetUserInfoResponse response = (GetUserInfoResponse) event;
			// Only code 0 updates the screen; any other code leaves the lists and texts unchanged.
			if (response.getCode() == 0) {
				if (response.getList1() != null
						&& response.getList1().size() > 0) {
					list1 = response.getList1();
				}
				if (response.getList2() != null
						&& response.getList2().size() > 0) {
					list2 = response.getList2();
				}
				if (poor) {
					adapter.updata(list1);
				} else {
					adapter.updata(list2);
				}
				// An open value of 0 unchecks the box, and any other value checks it.
				if (response.getOpen() == 0) {
					isOpen.setChecked(false);
				} else {
					isOpen.setChecked(true);
				}

				// When company info is already cached, the label requires all four fields to be
				// non-empty; otherwise a company-info request is sent and its response sets the
				// label.
				if (XtApplication.getInstance().getCompanyInfo() != null) {
					if (!TextUtils.isEmpty(XtApplication.getInstance()
							.getCompanyInfo().getCompanyname())
							&& !TextUtils.isEmpty(XtApplication.getInstance()
									.getCompanyInfo().getCompanyaddr())
							&& !TextUtils.isEmpty(XtApplication.getInstance()
									.getCompanyInfo().getCity())
							&& !TextUtils.isEmpty(XtApplication.getInstance()
									.getCompanyInfo().getCompanyinfo())) {
						completeStateTxt.setText("已完整");
					} else {
						completeStateTxt.setText("未完善");
					}
				} else {
					HttpImpl.getInstance(getActivity()).getCompanyInfo(userid,
							true);
				}
				roundImageUrl = response.getImgurl();
				ImageUtil.setThumbnailView(roundImageUrl, roundImage,
						getActivity(), ImageUtil.callback2, false,
						R.drawable.ic_header_banner);
				isData = true;
				name = response.getName();
				age = response.getAge();
				job = response.getPosition();
				phone = response.getTelephone();
				email = response.getEmail();
				sex = response.getSex();
				school = response.getSchool();
				motto = response.getContent();
				setViewText(nameTxt, response.getName());
				setViewText(mottoTxt, response.getContent());
				setViewText(jobTxt, response.getPosition());
				// For example, a hot value of 12 shows "人气值 12".
				setViewText(popularityTxt, "人气值 " + response.getHotvalue());
				// For example, 3 jobs show "共3个职位", while 0 shows "暂无职位".
				if (response.getJobnum() != 0) {
					setViewText(publishNumberTxt, "共" + response.getJobnum()
							+ "个职位");
				} else {
					setViewText(publishNumberTxt, "暂无职位");
				}
			}
		}
		if (event instanceof CompanyInfoResponse) {
			final CompanyInfoResponse mResponse = (CompanyInfoResponse) event;
			if (mResponse.getCode() == 0 && mResponse != null) {
				// Cached here and in the application so that later publish and company clicks can
				// use it; on this path the company name alone decides the label.
				this.mResponse = mResponse;
				XtApplication.getInstance().setCompanyInfo(mResponse);
				if (TextUtils.isEmpty(mResponse.getCompanyname())) {
					completeStateTxt.setText("未完善");
				} else {
					completeStateTxt.setText("已完整");
				}
			}
		}
		if (event instanceof OpenSpaceResponse) {
			OpenSpaceResponse response = (OpenSpaceResponse) event;
			// Code 0 confirms the toggle. Codes -1, -2 and -3 set the checkbox back to its state
			// before the click and show a message. Any other code changes nothing.
			if (response.getCode() == 0) {
				if (isOpen.isChecked()) {
					T.showShort("开启专场成功！");
				} else {
					T.showShort("关闭专场成功！");
				}
			} else if (response.getCode() == -1) {
				if (isOpen.isChecked()) {
					T.showShort("开启专场失败！");
					isOpen.setChecked(false);
				} else {
					T.showShort("关闭专场失败！");
					isOpen.setChecked(true);
				}
			} else if (response.getCode() == -2) {
				if (isOpen.isChecked()) {
					isOpen.setChecked(false);
				} else {
					isOpen.setChecked(true);
				}
				T.showShort("公司信息不完整！");
			} else if (response.getCode() == -3) {
				if (isOpen.isChecked()) {
					isOpen.setChecked(false);
				} else {
					isOpen.setChecked(true);
				}
				T.showShort("企业秀没有封面！");
			}
		}
		// Any failure clears isData. Types 27, 34 and 80 show a message, and 80 also reverts the
		// checkbox as code -1 does; other types pass silently.
		if (event instanceof FailedEvent) {
			isData = false;
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 27:
				T.showShort(getActivity(), "登录失败！");
				break;
			case 34:
				T.showShort("公司信息获取失败！");
				break;
			case 80:
				if (isOpen.isChecked()) {
					T.showShort("开启专场失败！");
					isOpen.setChecked(false);
				} else {
					T.showShort("关闭专场失败！");
					isOpen.setChecked(true);
				}
				break;
			}
		}
	}

	/**
	 * Blanks empty or null content and the literal text "null", so for example a missing motto
	 * shows as an empty line rather than "null".
	 */
	public void setViewText(TextView view, String content) {
		view.setText(TextUtils.isEmpty(content)
				|| content.equals("null") ? "" : content);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from a screen started with REQUEST_CODE reloads user info, using the
		// current application user id rather than the cached field.
		if (requestCode == REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
			createDialog("");
			HttpImpl.getInstance(getActivity()).getUserInfo(
					XtApplication.getInstance().getUserid(), true);

		}
	}
}
