/*
 * Hub screen listing the number activities, which opens a free activity directly or gates the paid
 * ones behind a promo-code unlock. onCreate builds the views and two dialogs, then starts a
 * self-reposting Runnable that replays decorative animations every two seconds. Activity buttons
 * either launch a screen or, while the purchase flag in Globals is false, open the promo dialog.
 * That dialog is a small state machine driven by the round field: email request (0), code entry
 * (1), redeemed (4). Server replies arrive in onSuccessWebservice and move it between these
 * states; a successful redeem sets the purchase flag, and unLock then redraws the buttons.
 */
package com.torlalin.numbers.activity.free;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.OnTaskCompleted;
import com.torlalin.numbers.activity.help.Webservices;
import com.torlalin.numbers.activity.numbers.newActivties.CatchEgg2;

import org.json.JSONException;
import org.json.JSONObject;

public class Option_Menu extends BaseClass implements OnClickListener,OnTaskCompleted{
	Button home,play, activity,block_btn,blow_baloon,catch_egg,dice_num,jelly_beans,btn_sort;
	private TextView tvSkip;
	Button btncross, btnok, btncancel, btn_abacus;
	Context c;
	ProgressDialog pd;
	/**
	 * Both counters are reset to zero every time this screen is created.
	 */
	public static int quesCount, activity1Count;
	ImageView iv1act1,iv2act1,iv3act1,iv1act2,iv2act2,iv3act2,iv4act2,iv5act2,iv1act3,iv1act4,iv1act5,iv1act6,iv1act7,iv2act7,iv3act7,iv1act8,iv2act8,iv2act5;
	RelativeLayout rlAb;
	Handler animHandler, dialogHandler;
	/**
	 * Length in milliseconds of every animation, and also the delay before runAnim reposts itself,
	 * so each cycle ends just as the next starts.
	 */
	final int duration = 2000;
	String appname;
	/**
	 * Holds the "openPromo" preference as read by dialogRun.
	 */
	boolean isShow;
	TextView dialogTvHeading;
	EditText email;
	String emailValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_menu);
		quesCount = 0;
		activity1Count = 0;
		currentActivityContext=this;
		c = this;
		pd = new ProgressDialog(c);
		pd.setMessage("Please wait...!");

		animHandler = new Handler();
		dialogHandler = new Handler();
		otherdialog=new Dialog(this, R.style.DialogSlideAnim);
		otherdialog.setCancelable(true);
		otherdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otherdialog.setContentView(R.layout.other_apps);

		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.get_promocode);
		dialog.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		email = dialog.findViewById(R.id.txtEmail);
		btnok = dialog.findViewById(R.id.btnok);
		btncross = dialog.findViewById(R.id.btnCross);
		dialogTvHeading = dialog.findViewById(R.id.tvHeading);
		btncancel = dialog.findViewById(R.id.btncancel);
		appname = getResources().getString(R.string.app_name);
		tvSkip = dialog.findViewById(R.id.tvSkip);
		initIv();
		home=this.findViewById(R.id.home);
		play=this.findViewById(R.id.play);
		home.setOnClickListener(this);
		play.setOnClickListener(this);

		activity = findViewById(R.id.activity);
		blow_baloon = findViewById(R.id.btn_baloon);
		catch_egg = findViewById(R.id.btn_egg);
		dice_num = findViewById(R.id.btn_dice);
		jelly_beans = findViewById(R.id.btn_jelly);
		btn_sort = findViewById(R.id.btn_sort);

		activity.setOnClickListener(this);
		block_btn = findViewById(R.id.block_btn);
		block_btn.setOnClickListener(this);
		blow_baloon.setOnClickListener(this);
		catch_egg.setOnClickListener(this);
		dice_num.setOnClickListener(this);
		jelly_beans.setOnClickListener(this);
		btn_sort.setOnClickListener(this);
		btn_abacus = findViewById(R.id.btn_abacus);
		btn_abacus.setOnClickListener(this);
		if(!Globals.isMute)
			playSound(103);

		// The popup runs only when the openPopup preference is "true". The preference is written
		// back to "false" at once, so the next creation of this screen skips it unless something
		// sets it again.
		if (preferences.getString(openPopup, "false").equals("true")) {
			// A short delay lets the activity finish setting up before dialogRun may show a dialog
			// over it.
			dialogHandler.postDelayed(dialogRun, 100);
			editor.putString(openPopup, "false");
			editor.commit();
		}
		createAd();
		unLock();
		// Called directly so the first cycle starts now; from then on each run queues the next one
		// on animHandler.
		runAnim.run();
	}

	/**
	 * Loops forever by posting itself to animHandler after each cycle; only removing the callback
	 * in onPause ends the loop.
	 */
	Runnable runAnim = new Runnable() {

		@Override
		public void run() {
			callAnim();
			animHandler.postDelayed(runAnim, duration);
		}
	};

	void callAnim() {
		animAct1();
		animAct2();
		animAct3();
		animAct4();
		animAct5();
		animAct6();
		animAct7();
		animAct8();
	}
	void animAct1() {
		// Each icon moves right by dp30, then left by the same amount, then back to its start, all
		// within one cycle.
		ObjectAnimator
		.ofFloat(
				iv1act1,
				"translationX",
				0f,
				getResources().getDimension(R.dimen.dp30),
				-getResources().getDimension(R.dimen.dp30),
				0f).setDuration(duration).start();
		
		ObjectAnimator
		.ofFloat(
				iv2act1,
				"translationX",
				0f,
				getResources().getDimension(R.dimen.dp30),
				-getResources().getDimension(R.dimen.dp30),
				0f).setDuration(duration).start();
		ObjectAnimator
		.ofFloat(
				iv3act1,
				"translationX",
				0f,
				getResources().getDimension(R.dimen.dp30),
				-getResources().getDimension(R.dimen.dp30),
				0f).setDuration(duration).start();
	}
	void animAct2() {
		// The height is read on every cycle. The first call comes from onCreate, before layout,
		// when the height is still zero, so rlAb only starts moving from the second cycle. For a
		// 200px layout it dips by 100px, holds there, and returns.
		int height=rlAb.getHeight()/2;
		ObjectAnimator.ofFloat(rlAb, "translationY", 0f,height,height,0f).
		setDuration(duration).start();	
	}
	void animAct3() {
		// As in animAct2, the width is zero before layout, so the first cycle does not move the
		// view. After that the view swings by half its own width each way.
		int width=iv1act3.getWidth()/2;
		ObjectAnimator.ofFloat(iv1act3, "translationX", 0f,width,-width,0f).
		setDuration(duration).start();	
	}
	void animAct4() {
		// Unlike animAct1, these offsets are fixed pixel values, not dimension resources.
		ObjectAnimator.ofFloat(iv1act4, "translationX", 0f,50f,-50f,0f).
		setDuration(duration).start();	

	}	
	void animAct5() {
		ObjectAnimator.ofFloat(iv1act5, "rotation", 0f,180f,0f).
		setDuration(duration).start();	
		ObjectAnimator.ofFloat(iv2act5, "rotation", 0f,180f,0f).
		setDuration(duration).start();
		
	}	
	void animAct6() {
		// Animating scaleX from 1 to -1 and back mirrors the image horizontally and then restores
		// it.
		ObjectAnimator.ofFloat(iv1act6, "scaleX", 1f,-1f,1f).
		setDuration(duration).start();	
	}	
	void animAct7() {
		ObjectAnimator.ofFloat(iv1act7, "rotation", 0f,180f,0f).
		setDuration(duration).start();	
		ObjectAnimator.ofFloat(iv2act7, "rotation", 0f,180f,0f).
		setDuration(duration).start();	
		ObjectAnimator.ofFloat(iv3act7, "rotation", 0f,180f,0f).
		setDuration(duration).start();	
	}	
	void animAct8() {
		ObjectAnimator.ofFloat(iv1act8, "rotation", 0f,180f,0f).
		setDuration(duration).start();	
		ObjectAnimator.ofFloat(iv2act8, "rotation", 0f,180f,0f).
		setDuration(duration).start();	
	}

	/**
	 * Must run before unLock and before runAnim, since both of them dereference these views.
	 */
	void initIv() {
		iv1act1 = findViewById(R.id.iv1act1);
		iv2act1 = findViewById(R.id.iv2act1);
		iv3act1 = findViewById(R.id.iv3act1);

		iv1act2 = findViewById(R.id.iv1act2);
		iv2act2 = findViewById(R.id.iv2act2);
		iv3act2 = findViewById(R.id.iv3act2);
		iv4act2 = findViewById(R.id.iv4act2);
		iv5act2 = findViewById(R.id.iv5act2);

		iv1act3 = findViewById(R.id.iv1act3);
		iv1act4 = findViewById(R.id.iv1act4);
		iv1act5 = findViewById(R.id.iv1act5);
		iv2act5 = findViewById(R.id.iv2act5);
		iv1act6 = findViewById(R.id.iv1act6);
		iv1act7 = findViewById(R.id.iv1act7);
		iv2act7 = findViewById(R.id.iv2act7);
		iv3act7 = findViewById(R.id.iv3act7);
		iv1act8 = findViewById(R.id.iv1act8);
		iv2act8 = findViewById(R.id.iv2act8);

		rlAb = findViewById(R.id.rlAb);

	}
	/**
	 * Chooses between two paths. If "openPromo" is set, the paid activities are forced to their
	 * locked look, and the promo dialog opens while makeRequest is still true. Otherwise the
	 * other-apps dialog is shown, at most once because showOthersDialog is cleared, and the
	 * buttons are redrawn from the purchase flag.
	 */
	Runnable dialogRun = new Runnable() {

		@Override
		public void run() {
			isShow = getBolean("openPromo", false, c);

			if (isShow) {
				lockAllActivities();
				if (makeRequest)
					openGetPromoDialog();
			} else {
				if (showOthersDialog) {
					OtherAppsDialog();
					showOthersDialog=false;
				}
				unLock();
			}
		}

	};
	
	/**
	 * Redraws the five paid buttons from the purchase flag. When purchased they get their full
	 * artwork and the decoration images are shown; otherwise those images are hidden and the
	 * locked artwork is set. It runs on create, on resume and after a successful redeem, so the
	 * screen tracks the flag.
	 */
	public void unLock(){
		Log.e("", "unLock :"+Globals.getIsPurchased(this));
		if (Globals.getIsPurchased(this)) {
			block_btn.setBackgroundResource(R.drawable.act_5);
			catch_egg.setBackgroundResource(R.drawable.act_7);
			dice_num.setBackgroundResource(R.drawable.act_8);
			jelly_beans.setBackgroundResource(R.drawable.act_6);
			btn_sort.setBackgroundResource(R.drawable.act_4);
			iv1act4.setVisibility(View.VISIBLE);
			iv1act5.setVisibility(View.VISIBLE);
			iv2act5.setVisibility(View.VISIBLE);
			iv1act6.setVisibility(View.VISIBLE);
			iv1act7.setVisibility(View.VISIBLE);
			iv2act7.setVisibility(View.VISIBLE);
			iv3act7.setVisibility(View.VISIBLE);
			iv1act8.setVisibility(View.VISIBLE);
			iv2act8.setVisibility(View.VISIBLE);
		} else {
			iv1act4.setVisibility(View.INVISIBLE);
			iv1act5.setVisibility(View.INVISIBLE);
			iv2act5.setVisibility(View.INVISIBLE);
			iv1act6.setVisibility(View.INVISIBLE);
			iv1act7.setVisibility(View.INVISIBLE);
			iv2act7.setVisibility(View.INVISIBLE);
			iv3act7.setVisibility(View.INVISIBLE);
			iv1act8.setVisibility(View.INVISIBLE);
			iv2act8.setVisibility(View.INVISIBLE);
			block_btn.setBackgroundResource(R.drawable.blocks_btn_1);
			catch_egg.setBackgroundResource(R.drawable.egg_btn_1);
			dice_num.setBackgroundResource(R.drawable.dice_btn_1);
			jelly_beans.setBackgroundResource(R.drawable.jelly_btn_1);
			btn_sort.setBackgroundResource(R.drawable.buttons_sort_1);
		}
 	}

	/**
	 * Same as the locked branch of unLock, but does nothing when the purchase flag is set, so it
	 * never hides content the user has paid for.
	 */
	public void lockAllActivities() {
		Log.e("", "lockAllActivities :"+Globals.getIsPurchased(this));
		if (!Globals.getIsPurchased(this)) {
			iv1act4.setVisibility(View.INVISIBLE);
			iv1act5.setVisibility(View.INVISIBLE);
			iv2act5.setVisibility(View.INVISIBLE);
			iv1act6.setVisibility(View.INVISIBLE);
			iv1act7.setVisibility(View.INVISIBLE);
			iv2act7.setVisibility(View.INVISIBLE);
			iv3act7.setVisibility(View.INVISIBLE);
			iv1act8.setVisibility(View.INVISIBLE);
			iv2act8.setVisibility(View.INVISIBLE);
			block_btn.setBackgroundResource(R.drawable.blocks_btn_1);
			catch_egg.setBackgroundResource(R.drawable.egg_btn_1);
			dice_num.setBackgroundResource(R.drawable.dice_btn_1);
			jelly_beans.setBackgroundResource(R.drawable.jelly_btn_1);
			btn_sort.setBackgroundResource(R.drawable.buttons_sort_1);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.home:
			intentCallBack(Option_Menu.this, MenuActivity.class);
			break;
		case R.id.play:
			if(!Globals.isMute)
				playSound(103);
			break;
		case R.id.activity:
			intentCallNextActivity(Option_Menu.this,Activity_1.class);
			break;
		// Blocks, egg, dice, jelly and sort are gated: without the purchase flag they open the
		// promo dialog instead of the activity. Activity, abacus and balloon are always open.
		case R.id.block_btn:
			if(Globals.getIsPurchased(this))
				intentCallForward(Option_Menu.this, Blocks_Num.class);
			else {
				openGetPromoDialog();
			}
			break;
		case R.id.btn_abacus:
			intentCallNextActivity(Option_Menu.this, Abacus.class);
			break;
		case R.id.btn_baloon:
			intentCallNextActivity(Option_Menu.this, Blow_Baloon.class);
			break;
		case R.id.btn_egg:
			if(Globals.getIsPurchased(this))
			{
				intentCallNextActivity(Option_Menu.this, CatchEgg2.class);
			}
			else {
				openGetPromoDialog();
			}
			break;
		case R.id.btn_dice:
			if(Globals.getIsPurchased(this))
				intentCallNextActivity(Option_Menu.this, DiceNumbers.class);
			else {
				openGetPromoDialog();
			}
			break;
		case R.id.btn_jelly:
			if(Globals.getIsPurchased(this))
				intentCallNextActivity(Option_Menu.this, JellyBeans.class);
			else {
				openGetPromoDialog();
			}
			break;
		case R.id.btn_sort:
			if(Globals.getIsPurchased(this))
				intentCallNextActivity(Option_Menu.this, Button_Sort.class);
			else {
				openGetPromoDialog();
			}
			break;
		}
	}

	/**
	 * setting view for promo code verification.
	 */
	void setViewForPromoCode1(boolean isSkip) {
		// Round 1 tells the shared OK and cancel listeners to treat input as a code to redeem and
		// the cancel button as "resend".
		round = 1;
		dialogTvHeading.setText(getString(R.string.enter_code));
		// A green heading means the user got here after a code-request reply; a white one means
		// they skipped straight to code entry.
		if (!isSkip) {
			dialogTvHeading.setTextColor(getResources().getColor(R.color.green));
		} else {
			dialogTvHeading.setTextColor(getResources().getColor(R.color.white));
		}
		tvSkip.setVisibility(View.GONE);
		email.setText("");
		email.setHint("Enter Promo Code to Unlock");
		btnok.setBackgroundResource(R.drawable.promo_verify);
		btncancel.setBackgroundResource(R.drawable.promo_resend_code);
		// Once code entry has been reached, clearing makeRequest stops dialogRun from opening the
		// dialog by itself.
		if (makeRequest)
			makeRequest = false;
	}


	/**
	 * While true, dialogRun may open the promo dialog. It is cleared on reaching code entry, after
	 * a successful redeem, or when the dialog is closed in round 4.
	 */
	boolean makeRequest = true;

	void setDeafaultView() {
		// Round 0 is the email-request state, where OK submits the email address to ask for a
		// code.
		round = 0;
		dialogTvHeading.setTextColor(getResources().getColor(R.color.white));
		dialogTvHeading.setText("Enter your valid email address to receive your promo code via email.");
		email.setText("");
		email.setHint("Enter Email");
		tvSkip.setVisibility(View.VISIBLE);
		btnok.setBackgroundResource(R.drawable.promo_submit);
		btncancel.setBackgroundResource(R.drawable.promo_cancel);
	}

	/**
	 * opening dialog to get promo
	 */
	private void openGetPromoDialog() {
		// The view is reset to round 0 and every listener is rebound on each call.
		// setOnClickListener replaces the previous listener, so repeated opens do not stack
		// handlers.
		setDeafaultView();
		tvSkip.setVisibility(View.VISIBLE);
		tvSkip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setViewForPromoCode1(true);
			}
		});
		btnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (round) {
				case 0: //	request btn clicked

					// The email is saved before the request is sent, so that round 1 can later
					// read it back for redeem and resend.
					emailValue = email.getText().toString();
					if (!isEmpty(emailValue)) {
						if (Globals.isEmailValid(emailValue)) {
							setString("email", emailValue, c);
							serverRequest(emailValue,"http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
						} else
							Toast.makeText(c, "Enter Valid Email.", Toast.LENGTH_SHORT)
							.show();
					}
					else {
						Toast toast = Toast.makeText(c, "Enter Email address",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;

				case 1: //	redeem clicked

					// Round 1 uses the email saved in round 0. After a skip with no saved email,
					// the value is whatever getString returns for its null default.
					emailValue = getString("email", null, c);
					String code = email.getText().toString();
					if (!isEmpty(code)) {
						String contentBody = emailValue+"&coupon="+code;
						serverRequest(contentBody,"http://coupons.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
					}
					else{
						Toast toast = Toast.makeText(c, "Enter Prommo code",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;

				default:
					break;
				}
			}
		});

		btncross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing after a successful redeem (round 4) only stops the dialog from
				// reopening. Closing from any other round restores the email view and re-arms
				// makeRequest for the next open.
				if (round == 4)
					makeRequest = false;
				else {
					makeRequest = true;
					setDeafaultView();
				}
				dialog.dismiss();
				// The other-apps dialog follows the first close only; the flag is shared with
				// dialogRun, so whichever shows it first uses it up.
				if (showOthersDialog) {
					showOthersDialog=false;
					OtherAppsDialog();
				}
			}
		});

		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel button means three things. In round 1 it resends a code to the saved
				// email, in round 4 it is the OK button after a redeem, and in round 0 it cancels.
				// In rounds 4 and 0 the other-apps dialog is shown every time, without checking
				// showOthersDialog.
				if (round == 1)// resend promo code to the saved email
				{
					makeRequest = true;
					String str = getString("email", null, c);
					if (str != null) {
						serverRequest(str,"http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
					} else {
						Toast toast = Toast
								.makeText(
										c,
										"Please go to Previous screen and add your email to get promo code.",
										Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else if (round == 4)// promo redeemed and ok clicked.
				{
					makeRequest = false;
					dialog.dismiss();
					OtherAppsDialog();
				} else {
					dialog.dismiss();
					setDeafaultView();
					OtherAppsDialog();
				}
			}
		});
		dialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		unLock();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Every way out finishes this screen, and its animation loop ends with it.
		if (isFinishing())
			animHandler.removeCallbacks(runAnim);
	}
	
	@Override
	public void onBackPressed() {
		intentCallBack(Option_Menu.this, MenuActivity.class);
	}
	/**
	 * making server request 
	 * @param email request data appended to the url
	 * @param url
	 * @return true if the request was sent
	 */
	private boolean serverRequest(String email,String url) {
		// The progress dialog shown here is closed by hidePd in onSuccessWebservice or
		// onFailureWebservice. Without a network it returns false with no message to the user.
		if (Webservices.isNetworkAvailable(this)) {
			showPd();
			Webservices.getData(this, url,""+email);
			Log.i("", "Webservice called");
			return true;
		} else {
			Log.e("", "Error");
			return false;
		}
	}


	/**
	 * Promo dialog state read by the OK, cancel and close listeners: 0 means email request, 1
	 * means code entry, and 4 means redeemed.
	 */
	int round=0;
	@Override
	public void onSuccessWebservice(JSONObject json, String action) {
		hidePd();
		Log.i(tag, "action"+action);

		try {
			// The status is read before the action is checked. A reply without a boolean "status"
			// field throws and is only logged, leaving the dialog where it was; the progress
			// dialog is already hidden.
			boolean status = json.getBoolean("status");
			// The action is compared with the exact URL strings that serverRequest sent, so these
			// literals must stay identical to the ones in the listeners.
			if(action.equalsIgnoreCase("http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")){
				// A reply to a code request moves to code entry whatever its status is.
				setViewForPromoCode1(false);
			}else if (action.equalsIgnoreCase("http://coupons.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) 
			{
				if(status)//	redeem successfully.
				{
					openConfirmationDialog(status);
					// On a successful redeem, the flag is set before unLock so the buttons redraw
					// unlocked. Clearing "openPromo" keeps dialogRun from locking the screen again
					// on a later visit.
					Globals.setIsPurchased(true, c);
					unLock();
					setBolean("isAlreadyRedeem",true, c);
					setBolean("openPromo",false, c);
					makeRequest = false;
				}
				else//	Redeem failed
				{
					// On a failed redeem only the typed code is cleared; the dialog stays at code
					// entry so the user can retry or resend.
					email.setText("");
					openConfirmationDialog(status);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the promo dialog after a redeem attempt.
	 * @param matched whether the code was accepted
	 */
	private void openConfirmationDialog(boolean matched) {
		
		// A match turns the dialog into a confirmation. The input field and OK are hidden, and
		// cancel becomes the OK button, which the listeners recognise through round 4.
		if(matched)
		{
			String z=getResources().getString(R.string.codematched);
			dialogTvHeading.setText(z);
			btnok.setVisibility(View.GONE);
			email.setVisibility(View.GONE);
			btncancel.setBackgroundResource(R.drawable.promo_ok);
			round=4;
		}
		else
		{
			// A mismatch returns to round 1 with OK shown again, and cancel again acts as "resend
			// code".
			round = 1;
			dialogTvHeading.setText("Promo code not matched, enter your correct Promo code again or reclaim.");
			btnok.setVisibility(View.VISIBLE);
			btncancel.setBackgroundResource(R.drawable.promo_resend_code);
		}
	}

	@Override
	public void onFailureWebservice(boolean status) {
		Log.e(tag, "onFailureWebservice");
		// Every network failure shows the same "Invalid Code" toast, whether the request was for a
		// code or a redeem.
		Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();
		hidePd();
		
	}
	Dialog otherdialog;
	boolean showOthersDialog=true;
	Dialog dialog;
	/**
	 * The dialog was built once in onCreate; its four buttons are looked up and rebound on each
	 * show. The three app buttons open store pages, and cancel only dismisses.
	 */
	private void OtherAppsDialog()
	{

		Button btn1 = otherdialog.findViewById(R.id.button1);
		Button btn2 = otherdialog.findViewById(R.id.button2);
		Button btn3 = otherdialog.findViewById(R.id.button3);
		Button btncancel = otherdialog.findViewById(R.id.btnCancel);

		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				otherdialog.dismiss();
			}
		});
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentOpenUrl(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.amazingjunior.suave");
			}
		});
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentOpenUrl(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.torlalin.color.acitvity");
			}
		});
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentOpenUrl(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.torlalin.bodyparts_app");
			}
		});
		otherdialog.show();
	}
	public void intentOpenUrl(String action, String url) {
		// Opens the URL in whatever app handles ACTION_VIEW for it, with a slide-in transition.
		Intent intent = new Intent(action, Uri.parse(url));
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
	}
}
