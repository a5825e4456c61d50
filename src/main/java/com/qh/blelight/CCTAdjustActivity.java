/*
 * Lets the user pick two levels, ww and cw, and passes each change to the application through
 * mMyApplication.setWW while showing the sent values in tv_ww and tv_cw. The levels come from a
 * colour wheel, two direct seekbars, six preset buttons, a brightness seekbar and random picks on
 * handler message 1. A separate toggle and seekbar drive setxiaoyedeng. wwtype selects one of four
 * modes that decide how wheel values map to ww and cw and which panels are shown. init must run
 * before setListeners, because the listeners attach to views that init looks up.
 */
package com.qh.blelight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.ikan.R;
import com.qh.ui.RoundImageView;
import com.qh.ui.WWWheelView;

/**
 * Screen state is kept in plain fields that the handler, the wheel callback and the click and
 * seekbar listeners all read and write on the UI thread.
 */
public class CCTAdjustActivity extends Activity
		{
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;
	public Resources mResources;
	private ActionBarDrawerToggle mDrawerToggle;

	public MyApplication mMyApplication;
	private DrawerLayout mDrawerLayout2;

	private int ave(int s, int d, float p) {
		return Math.round((d - s) * p) + s;
	}

	public Context context;
	public WWWheelView mWWWheelView;

	private SeekBar sb_ww;
	private SeekBar sb_cw;

	private RelativeLayout lRelativeLayout;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before init, because findViewById only finds views from the
		// inflated content.
		setContentView(R.layout.activity_cct);
		context = this;
		mMyApplication = (MyApplication) this.getApplication();
		// Registers this activity's handler on the application so that messages 0 and 1 arrive
		// here. It replaces any handler set earlier; onDestroy takes it back off.
		mMyApplication.mHandler = mHandler;
		mResources = this.getResources();
		// init comes first so that every view reference is non-null when setListeners registers
		// listeners on it.
		init();
		setListeners();
	}

	private TextView tv_xiaoyandeng;
	private SeekBar seekbar, seekbar_xiaoyandeng;
	private RelativeLayout rel_ww, rel_ww_fun, rel_ww_bg, my_wheel1,
			rel_brightness, rel_xiaoyandeng;

	public TextView tv_ww, tv_cw, tv_rcolor4, tv_rcolor5, tv_rcolor6;

	private Button btn_o, btn_r, btn_nn;
	private ImageView img_cct,img_cw, img_ww, img_fun, img_list;



	@Override
	protected void onDestroy() {
		// The handler is only cleared if it is still this one, so a handler registered later by
		// another instance is not wiped.
		if (mMyApplication.mHandler == mHandler)
			mMyApplication.mHandler = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the home screen and returns true to consume the key, so the default back
		// action of finishing this activity never runs.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);

			Log.e("222", "KeyEvent.KEYCODE_BACK");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}



	private int len = 5;
	/**
	 * Starts as on, so the first tap on the toggle switches it off and sends 0.
	 */
	private boolean isopenxiaoyedeng = true;

	public void init() {
		rel_xiaoyandeng = (RelativeLayout) findViewById(R.id.rel_xiaoyandeng);
		tv_xiaoyandeng = (TextView) findViewById(R.id.tv_xiaoyandeng);
		seekbar_xiaoyandeng = (SeekBar) findViewById(R.id.seekbar_xiaoyandeng);

		tv_ww = (TextView) findViewById(R.id.tv_ww);
		tv_cw = (TextView) findViewById(R.id.tv_cw);

		tv_rcolor4 = (TextView) findViewById(R.id.tv_rcolor4);
		tv_rcolor5 = (TextView) findViewById(R.id.tv_rcolor5);
		tv_rcolor6 = (TextView) findViewById(R.id.tv_rcolor6);

		// Starts in mode 0, and the visibilities set below (function panel and close/open icons
		// hidden, both seekbars shown) match that mode.
		wwtype = 0;

		img_cct = (ImageView) findViewById(R.id.img_cct);
		img_cw = (ImageView) findViewById(R.id.img_cw);
		img_ww = (ImageView) findViewById(R.id.img_ww);
		img_fun = (ImageView) findViewById(R.id.img_fun);

		mWWWheelView = (WWWheelView) findViewById(R.id.myww);
		rel_ww = (RelativeLayout) findViewById(R.id.rel_ww);
		my_wheel1 = (RelativeLayout) findViewById(R.id.my_wheel1);
		rel_ww_bg = (RelativeLayout) findViewById(R.id.rel_ww_bg);

		img_color1_w = (RoundImageView) findViewById(R.id.img_color1_w);
		img_color2_w = (RoundImageView) findViewById(R.id.img_color2_w);
		img_color3_w = (RoundImageView) findViewById(R.id.img_color3_w);
		img_color4_w = (RoundImageView) findViewById(R.id.img_color4_w);
		img_color5_w = (RoundImageView) findViewById(R.id.img_color5_w);
		img_color6_w = (RoundImageView) findViewById(R.id.img_color6_w);
		ic_hook1_w = (ImageView) findViewById(R.id.ic_hook1_w);
		ic_hook2_w = (ImageView) findViewById(R.id.ic_hook2_w);
		ic_hook3_w = (ImageView) findViewById(R.id.ic_hook3_w);
		ic_hook4_w = (ImageView) findViewById(R.id.ic_hook4_w);
		ic_hook5_w = (ImageView) findViewById(R.id.ic_hook5_w);
		ic_hook6_w = (ImageView) findViewById(R.id.ic_hook6_w);

		rel_brightness = (RelativeLayout) findViewById(R.id.rel_brightness);
		sb_ww = (SeekBar) findViewById(R.id.sb_ww);
		sb_cw = (SeekBar) findViewById(R.id.sb_cw);

		rel_ww_fun = (RelativeLayout) findViewById(R.id.rel_ww_fun);

		rel_ww_fun.setVisibility(View.GONE);
		sb_ww.setVisibility(View.VISIBLE);
		sb_cw.setVisibility(View.VISIBLE);

		seekbar = (SeekBar) findViewById(R.id.seekbar);

		ic_wwclose = (ImageView) findViewById(R.id.ic_wwclose);
		ic_wwopen = (ImageView) findViewById(R.id.ic_wwopen);

		ic_wwclose.setVisibility(View.GONE);
		ic_wwopen.setVisibility(View.GONE);

	}

	/**
	 * 0 means the wheel sets cw and ww = 255 - cw, scaled by wwProgress; 1 means the wheel sets ww
	 * only; 2 means it sets cw only; 3 shows the preset panel with the wheel hidden. init replaces
	 * the -1 before any listener can read it.
	 */
	private int wwtype = -1;
	/**
	 * These are the levels as last chosen, before brightness scaling; sends and labels in mode 0
	 * and from the brightness seekbar apply wwProgress on the fly.
	 */
	public int ww = 255;
	public int cw = 255;

	/**
	 * Percentage used as ww * wwProgress / 100 with integer division, for example 255 * 33 / 100 =
	 * 84.
	 */
	public int wwProgress = 100;

	public ImageView ic_hook1_w, ic_hook2_w, ic_hook3_w, ic_hook4_w,
			ic_hook5_w, ic_hook6_w;
	public RoundImageView img_color1_w, img_color2_w, img_color3_w,
			img_color4_w, img_color5_w, img_color6_w;

	/**
	 * Eleven levels from which message 1 picks ww and cw independently.
	 */
	private int[] wws = new int[] { 0, 25, 50, 75, 100, 125, 150, 175, 200,
			225, 255 };

	public ImageView shouImg;
	public ImageView shouImgw;
	public ImageView hookView;
	public ImageView hookVieww;

	public ImageView ic_wwclose, ic_wwopen;

	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 refreshes the preset labels and the mode icons from
			// mMyApplication.isAllOpen.
			case 0:
				showall();
				break;
			case 1:
				// Math.random() is in [0, 1), so the index is 0 to 10 and the clamps keep it inside
				// wws.
				int pw = (int) (Math.random() * wws.length);
				if (pw < 0)
					pw = 0;
				if (pw > wws.length - 1)
					pw = wws.length - 1;

				int pc = (int) (Math.random() * wws.length);
				if (pc < 0)
					pc = 0;
				if (pc > wws.length - 1)
					pc = wws.length - 1;

				ww = wws[pw];
				cw = wws[pc];
				mMyApplication.setWW(ww, cw);

				tv_ww.setText("ww=" + ww);
				tv_cw.setText("cw=" + cw);
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback as
			// well.
			return false;
		}
	});

	/**
	 * Shows the function button and the alternate preset labels when isAllOpen is set. Otherwise
	 * it hides the button, and if mode 3 is active it falls back to the mode 0 layout, since the
	 * hidden button would otherwise leave the mode 3 panel on screen with no function button
	 * shown.
	 */
	public void showall() {
		if (mMyApplication.isAllOpen) {
			img_fun.setVisibility(View.VISIBLE);

			tv_rcolor4.setText("" + mResources.getString(R.string.rcolor41));
			tv_rcolor5.setText("" + mResources.getString(R.string.rcolor51));
			tv_rcolor6.setText("" + mResources.getString(R.string.rcolor61));
		} else {
			img_fun.setVisibility(View.GONE);

			tv_rcolor4.setText("" + mResources.getString(R.string.rcolor4));
			tv_rcolor5.setText("" + mResources.getString(R.string.rcolor5));
			tv_rcolor6.setText("" + mResources.getString(R.string.rcolor6));

			if (wwtype == 3) {
				wwtype = 0;
				img_cct.setImageResource(R.drawable.ic_suncct2);
				img_cw.setImageResource(R.drawable.ic_ww);
				img_ww.setImageResource(R.drawable.ic_cw);
				img_fun.setImageResource(R.drawable.ic_func);
				rel_ww_bg.setBackgroundResource(R.drawable.ic_cct);
				rel_ww_bg.setVisibility(View.VISIBLE);
				mWWWheelView.setVisibility(View.VISIBLE);
				rel_ww_fun.setVisibility(View.GONE);
				ic_wwclose.setVisibility(View.GONE);
				ic_wwopen.setVisibility(View.GONE);
				rel_brightness.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * View id of the selected preset, or 0 if none is selected; wheel and seekbar changes reset it
	 * to 0.
	 */
	private int clickNumw = 0;

	private View.OnClickListener mywOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The previous tick is hidden first on every tap, so tapping the selected preset again
			// leaves no tick visible.
			if (hookVieww != null) {
				hookVieww.setVisibility(View.GONE);
			}
			// A second tap on the same preset only clears the selection; the levels already sent
			// stay as they are.
			if (clickNumw == v.getId()) {
				clickNumw = 0;
			} else {
				clickNumw = v.getId();
				switch (v.getId()) {
				case R.id.img_color1_w:
					hookVieww = ic_hook1_w;
					shouImgw = img_color1_w;
					mMyApplication.setWW(0, 0);

					ww = 0;
					cw = 0;
					tv_ww.setText("ww=" + ww);
					tv_cw.setText("cw=" + cw);
					break;
				case R.id.img_color2_w:
					hookVieww = ic_hook2_w;
					shouImgw = img_color2_w;
					mMyApplication.setWW(255, 0);

					ww = 255;
					cw = 0;
					tv_ww.setText("ww=" + ww);
					tv_cw.setText("cw=" + cw);
					break;
				case R.id.img_color3_w:
					hookVieww = ic_hook3_w;
					shouImgw = img_color3_w;
					mMyApplication.setWW(0, 255);

					ww = 0;
					cw = 255;
					tv_ww.setText("ww=" + ww);
					tv_cw.setText("cw=" + cw);
					break;
				case R.id.img_color4_w:
					hookVieww = ic_hook4_w;
					shouImgw = img_color4_w;
					// Presets 4 to 6 have two value sets chosen by isAllOpen: 255, 128 and 64 when
					// it is set, and 128, 33 and 7 otherwise, always equal for ww and cw.
					if (mMyApplication.isAllOpen) {
						mMyApplication.setWW(255, 255);

						ww = 255;
						cw = 255;
					} else {
						mMyApplication.setWW(128, 128);

						ww = 128;
						cw = 128;
					}
					tv_ww.setText("ww=" + ww);
					tv_cw.setText("cw=" + cw);
					break;
				case R.id.img_color5_w:
					hookVieww = ic_hook5_w;
					shouImgw = img_color5_w;
					if (mMyApplication.isAllOpen) {
						mMyApplication.setWW(128, 128);

						ww = 128;
						cw = 128;
					} else {
						mMyApplication.setWW(33, 33);

						ww = 33;
						cw = 33;
					}
					tv_ww.setText("ww=" + ww);
					tv_cw.setText("cw=" + cw);
					break;
				case R.id.img_color6_w:
					hookVieww = ic_hook6_w;
					shouImgw = img_color6_w;
					if (mMyApplication.isAllOpen) {
						mMyApplication.setWW(64, 64);

						ww = 64;
						cw = 64;
					} else {
						mMyApplication.setWW(7, 7);

						ww = 7;
						cw = 7;
					}
					tv_ww.setText("ww=" + ww);
					tv_cw.setText("cw=" + cw);
					break;

				default:
					break;
				}
				// Each of the six views given this listener matches a case above, so hookVieww has
				// just been set to its tick.
				hookVieww.setVisibility(View.VISIBLE);
			}

		}
	};

	public void setListeners() {
		img_color1_w.setOnClickListener(mywOnClickListener);
		img_color2_w.setOnClickListener(mywOnClickListener);
		img_color3_w.setOnClickListener(mywOnClickListener);
		img_color4_w.setOnClickListener(mywOnClickListener);
		img_color5_w.setOnClickListener(mywOnClickListener);
		img_color6_w.setOnClickListener(mywOnClickListener);

		mWWWheelView
				.setOnColorChangeInterface(new WWWheelView.WWChangeInterface() {
					@Override
					public void colorChange(int color, boolean isStop) {
						// Moving the wheel drops any preset selection, so the tick no longer
						// claims a value the wheel has replaced.
						if (hookVieww != null) {
							hookVieww.setVisibility(View.GONE);
							hookVieww = null;
							clickNumw = 0;
						}

						// Example: color 100 with wwProgress 50 stores cw = 100 and ww = 155, then
						// sends 155 * 50 / 100 = 77 and 100 * 50 / 100 = 50.
						if (wwtype == 0) {
							cw = color;
							ww = 255 - cw;

							mMyApplication.setWW(ww * wwProgress / 100, cw * wwProgress / 100);

							tv_ww.setText("ww=" + ww * wwProgress / 100);
							tv_cw.setText("cw=" + cw * wwProgress / 100);
						}
						// Modes 1 and 2 send the wheel value unscaled and force the other channel
						// to 0.
						if (wwtype == 1) {
							ww = color;
							cw = 0;
							mMyApplication.setWW(ww, cw);
							tv_ww.setText("ww=" + ww);
							tv_cw.setText("cw=" + cw);
						}
						if (wwtype == 2) {
							cw = color;
							ww = 0;
							mMyApplication.setWW(ww, cw);
							tv_ww.setText("ww=" + ww);
							tv_cw.setText("cw=" + cw);
						}

					}
				});

		// Each mode button sets wwType, swaps the icons so only its own shows the selected
		// variant, and shows or hides the wheel, the function panel, the close/open icons and the
		// brightness area for that mode.
		img_cct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wwtype = 0;

				img_cct.setImageResource(R.drawable.ic_suncct2);
				img_cw.setImageResource(R.drawable.ic_ww);
				img_ww.setImageResource(R.drawable.ic_cw);
				img_fun.setImageResource(R.drawable.ic_func);
				rel_ww_bg.setBackgroundResource(R.drawable.ic_cct);
				rel_ww_bg.setVisibility(View.VISIBLE);
				mWWWheelView.setVisibility(View.VISIBLE);
				rel_ww_fun.setVisibility(View.GONE);
				ic_wwclose.setVisibility(View.GONE);
				ic_wwopen.setVisibility(View.GONE);
				rel_brightness.setVisibility(View.VISIBLE);
			}
		});
		img_cw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wwtype = 1;
				img_cct.setImageResource(R.drawable.ic_suncct);
				img_cw.setImageResource(R.drawable.ic_ww2);
				img_ww.setImageResource(R.drawable.ic_cw);
				img_fun.setImageResource(R.drawable.ic_func);
				rel_ww_bg.setBackgroundResource(R.drawable.ic_sunww);
				rel_ww_bg.setVisibility(View.VISIBLE);
				mWWWheelView.setVisibility(View.VISIBLE);
				rel_ww_fun.setVisibility(View.GONE);
				ic_wwclose.setVisibility(View.VISIBLE);
				ic_wwopen.setVisibility(View.VISIBLE);
				rel_brightness.setVisibility(View.GONE);
			}
		});
		img_ww.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wwtype = 2;
				img_cct.setImageResource(R.drawable.ic_suncct);
				img_cw.setImageResource(R.drawable.ic_ww);
				img_ww.setImageResource(R.drawable.ic_cw2);
				img_fun.setImageResource(R.drawable.ic_func);
				rel_ww_bg.setBackgroundResource(R.drawable.ic_w);
				rel_ww_bg.setVisibility(View.VISIBLE);
				mWWWheelView.setVisibility(View.VISIBLE);
				rel_ww_fun.setVisibility(View.GONE);
				ic_wwclose.setVisibility(View.VISIBLE);
				ic_wwopen.setVisibility(View.VISIBLE);
				rel_brightness.setVisibility(View.GONE);
			}
		});
		img_fun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wwtype = 3;
				img_cct.setImageResource(R.drawable.ic_suncct);
				img_cw.setImageResource(R.drawable.ic_ww);
				img_ww.setImageResource(R.drawable.ic_cw);
				img_fun.setImageResource(R.drawable.ic_func2);
				rel_ww_bg.setVisibility(View.INVISIBLE);
				mWWWheelView.setVisibility(View.INVISIBLE);
				rel_ww_fun.setVisibility(View.VISIBLE);
				ic_wwclose.setVisibility(View.GONE);
				ic_wwopen.setVisibility(View.GONE);
				rel_brightness.setVisibility(View.GONE);
			}
		});
		// The direct seekbars set ww or cw without wwProgress scaling, on every progress change,
		// whether it comes from the user or not.
		sb_ww.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The pair is sent once more when the touch ends, so the final position is always
				// the last value passed on.
				mMyApplication.setWW(ww, cw);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				ww = progress;
				mMyApplication.setWW(ww, cw);
				tv_ww.setText("ww=" + ww);
				tv_cw.setText("cw=" + cw);
				if (hookVieww != null) {
					hookVieww.setVisibility(View.GONE);
					hookVieww = null;
					clickNumw = 0;
				}
			}
		});
		sb_cw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mMyApplication.setWW(ww, cw);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				cw = progress;
				mMyApplication.setWW(ww, cw);
				tv_ww.setText("ww=" + ww);
				tv_cw.setText("cw=" + cw);
				if (hookVieww != null) {
					hookVieww.setVisibility(View.GONE);
					hookVieww = null;
					clickNumw = 0;
				}
			}
		});

		// Sets both channels to 0 in any mode; the icon is only visible in modes 1 and 2.
		ic_wwclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMyApplication.setWW(0, 0);
				ww = 0;
				cw = 0;
				tv_ww.setText("ww=" + ww);
				tv_cw.setText("cw=" + cw);
			}
		});
		ic_wwopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In modes other than 1 and 2 nothing is sent and the labels are just refreshed
				// with the current values.
				if (wwtype == 1) {
					mMyApplication.setWW(255, 0);
					ww = 255;
					cw = 0;
				} else if (wwtype == 2) {
					mMyApplication.setWW(0, 255);
					ww = 0;
					cw = 255;
				}
				tv_ww.setText("ww=" + ww);
				tv_cw.setText("cw=" + cw);
			}
		});
		// Brightness seekbar: only wwProgress changes, and ww and cw keep their unscaled values,
		// so raising the bar again restores the earlier levels.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mMyApplication.setWW(ww * wwProgress / 100, cw * wwProgress
						/ 100);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				wwProgress = progress;

				tv_ww.setText("ww=" + ww * wwProgress / 100);
				tv_cw.setText("cw=" + cw * wwProgress / 100);

				mMyApplication.setWW(ww * wwProgress / 100, cw * wwProgress
						/ 100);
				if (hookVieww != null) {
					hookVieww.setVisibility(View.GONE);
					hookVieww = null;
					clickNumw = 0;
				}
			}
		});

		// 小夜灯
		rel_xiaoyandeng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Off sends 0. On sends the seekbar value with 0 raised to 1, so the on value
				// never equals the off value.
				if (isopenxiaoyedeng) {
					isopenxiaoyedeng = false;
					tv_xiaoyandeng.setBackgroundResource(R.drawable.xiaobtn_bg2);
					tv_xiaoyandeng.setText(R.string.xiaoyedengclose);

					mMyApplication.setxiaoyedeng(0);
				} else {
					isopenxiaoyedeng = true;
					tv_xiaoyandeng.setBackgroundResource(R.drawable.xiaobtn_bg1);
					tv_xiaoyandeng.setText(R.string.xiaoyedengopen);
					int p = seekbar_xiaoyandeng.getProgress();
					if (p == 0)
						p = 1;
					mMyApplication.setxiaoyedeng(p);
				}
			}
		});

		seekbar_xiaoyandeng
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The same 0-to-1 clamp as the toggle; the value is sent on every progress
						// change and again when the touch ends.
						int p = seekbar_xiaoyandeng.getProgress();
						if (p == 0)
							p = 1;

						mMyApplication.setxiaoyedeng(p);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress 0 is sent as 1, so dragging to the left end still sends a
						// non-zero level.
						int p = progress;
						if (p == 0)
							p = 1;
						mMyApplication.setxiaoyedeng(p);
					}
				});
	}


}
