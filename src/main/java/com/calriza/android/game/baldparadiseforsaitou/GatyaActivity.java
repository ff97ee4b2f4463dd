/*
 * Plays a timed sequence of background images and fades, then shows a dialog with the drawn item's
 * image and name images, and closes with a result code. The item's drawable and name ids come from
 * string extras in the launching intent and feed both the animation and the dialog. execCreate
 * resets the layers and hides the item and back button, then starts a chain of seven animation
 * sets, each launching the next from its end callback. The last set opens dialog 2, whose button
 * picks the result code, and it enables the back button, which closes with RESULT_OK.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.animation.AnimationUtil;

public class GatyaActivity extends BaseActivity {
	/**
	 * Drawable resource id parsed from the intent; it is shown in the animation and the dialog and
	 * compared with R.drawable.i2 to pick the result code.
	 */
	private int _imageId;
	private int _imageNameId;
	/**
	 * Created in execCreate, used by both click handlers and released in execDestroy.
	 */
	private SoundManager sm = null;
	private MediaPlayerFactory mpf = null;
	protected int getLayoutId(){
		return R.layout.gatya;
	}

	/**
	 * Resets all three image layers to toumei and hides the item and back button, so only the
	 * animation chain can reveal them.
	 */
	protected void execCreate(Bundle _savedInstanceState) {
		sm = new SoundManager(this);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		layout.setBackgroundResource(R.drawable.toumei);
		LinearLayout kamiLayout = (LinearLayout) findViewById(R.id.lnrKamiImage);
		kamiLayout.setBackgroundResource(R.drawable.toumei);
		LinearLayout lightLayout = (LinearLayout) findViewById(R.id.lnrLightImage);
		lightLayout.setBackgroundResource(R.drawable.toumei);
		ImageView img = (ImageView) findViewById(R.id.imgGetItem);
		img.setVisibility(View.INVISIBLE);
		Button btn = (Button) findViewById(R.id.btnBack);
		btn.setOnClickListener(this);
		btn.setEnabled(false);
		btn.setVisibility(View.INVISIBLE);
		startAnimation();
	}
	
	protected void setCommonParamInit(Intent _intent){
		// Both extras are decimal strings; a missing or non-numeric value makes parseInt throw.
		// _imageId must be set before execCreate runs, since startAnimation reads it at once.
		_imageId = Integer.parseInt(_intent.getExtras().getString("newDrugImageId"));
		_imageNameId = Integer.parseInt(_intent.getExtras().getString("newDrugImageNameId"));
    }
	
    protected void execResume() {
    }

    protected void execPause() {
		// Nothing in this class assigns mpf, so the guard always skips the release.
		if(mpf != null){
			mpf.release();
		}
		// Blocks the calling thread for half a second after the collection request; an
		// interruption is caught and ignored.
		System.gc();
		try{
			Thread.sleep(500);
		}catch (Exception e) {
		}
    }
	 
    // Each step's end starts the next one; the chain begins with subSet1 and ends with subSet7
    private void startAnimation(){	
		ImageView img = (ImageView) findViewById(R.id.imgGetItem);
		img.setImageResource(_imageId);
	
		// The sets are built in reverse because each listener captures the next set as a local
		// variable, which Java requires to be declared before the anonymous class that uses it.
		AnimationSet subSet7 = new AnimationSet(true);
		// Holds full opacity for 3000 ms, so the dialog appears at 4024 ms (694 + 330 + 3000).
		subSet7.addAnimation(AnimationUtil.getAlpha(1.0f,1.0f,3000));
		subSet7.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				// A managed dialog: onCreateDialog builds id 2 the first time it is shown.
				showDialog(2);
				Button btn = (Button) findViewById(R.id.btnBack);
				btn.setEnabled(true);
			}
		});	

    	AnimationSet subSet6 = new AnimationSet(true);
    	// Fades the light2 layer out over 330 ms, ending 1024 ms into the sequence.
    	subSet6.addAnimation(AnimationUtil.getAlpha(1.0f,0.0f,330));
    	subSet6.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}
    		public void onAnimationRepeat(Animation animation) {
    		}
    		public void onAnimationEnd(Animation animation) {
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		    	layout.setBackgroundResource(R.drawable.toumei);
		    	layout.startAnimation(subSet7);
		    	LinearLayout lightLayout = (LinearLayout) findViewById(R.id.lnrLightImage);
		    	lightLayout.setBackgroundResource(R.drawable.en);
				AnimationSet animationSet = new AnimationSet(true);
		        // Runs on the separate light layer; nothing in the chain stops it, so it keeps
		        // going while subSet7 and the dialog are shown.
		        animationSet.addAnimation(AnimationUtil.getRotation(5000, Animation.INFINITE));
				lightLayout.startAnimation(animationSet);
    		}
    	});	
    	
    	AnimationSet subSet5 = new AnimationSet(true);
    	subSet5.addAnimation(AnimationUtil.getAlpha(1.0f,1.0f,165));
    	subSet5.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}
    		public void onAnimationRepeat(Animation animation) {
    		}
    		public void onAnimationEnd(Animation animation) {
		    	LinearLayout kamiLayout = (LinearLayout) findViewById(R.id.lnrKamiImage);
		    	kamiLayout.setBackgroundResource(R.drawable.kami);

				ImageView img = (ImageView) findViewById(R.id.imgGetItem);
				// The item image first shows at this step, 694 ms into the sequence, in front of the
				// light2 flash.
				img.setVisibility(View.VISIBLE);
				
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		    	layout.setBackgroundResource(R.drawable.light2);
		    	layout.startAnimation(subSet6);
    		}
    	});	
    	AnimationSet subSet4 = new AnimationSet(true);
    	subSet4.addAnimation(AnimationUtil.getAlpha(0.0f,1.0f,165));
    	subSet4.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}
    		public void onAnimationRepeat(Animation animation) {
    		}
    		public void onAnimationEnd(Animation animation) {
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		    	layout.setBackgroundResource(R.drawable.light2);
		    	layout.startAnimation(subSet5);
    		}
    	});	    	    	
    	AnimationSet subSet3 = new AnimationSet(true);
    	// Keeps the layer fully transparent for 132 ms while it shows toumei, then light1 is
    	// swapped in and faded up by subSet4 over 165 ms.
    	subSet3.addAnimation(AnimationUtil.getAlpha(0.0f,0.0f,132));
    	subSet3.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}
    		public void onAnimationRepeat(Animation animation) {
    		}
    		public void onAnimationEnd(Animation animation) {
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		    	layout.setBackgroundResource(R.drawable.light1);
		    	layout.startAnimation(subSet4);
    		}
    	});	 
    	AnimationSet subSet2 = new AnimationSet(true);
    	subSet2.addAnimation(AnimationUtil.getAlpha(1.0f,1.0f,66));
    	subSet2.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}
    		public void onAnimationRepeat(Animation animation) {
    		}
    		public void onAnimationEnd(Animation animation) {
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		    	layout.setBackgroundResource(R.drawable.toumei);
		    	layout.startAnimation(subSet3);
    		}
    	});	
    	AnimationSet subSet1 = new AnimationSet(true);
    	subSet1.addAnimation(AnimationUtil.getAlpha(1.0f,1.0f,166));
    	subSet1.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}
    		public void onAnimationRepeat(Animation animation) {
    		}
    		public void onAnimationEnd(Animation animation) {
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
		    	layout.setBackgroundResource(R.drawable.po2);
		    	layout.startAnimation(subSet2);
    		}
    	});	    		    	
    	LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGatyaImage);
    	layout.setBackgroundResource(R.drawable.po1);
		// Attaches subSet1 to the po1 layer as the first step; po2 follows after 166 ms.
		layout.setAnimation(subSet1);
    }
    
    protected void execClick(View _view) {
    	int id = _view.getId();
    	switch(id){
        	// The button is enabled only when subSet7 ends, so this close cannot happen
        	// mid-animation.
        	case R.id.btnBack:
        		sm.play(SoundManager.CLICK);
    			closeActivity(RESULT_OK, false);
        		break;
        	default:
        		break;
    	}
    }

    @Override
    protected Dialog onCreateDialog(int _id) {
    	Dialog dialog = null;
    	switch(_id) {
    		case 2:
				// The same _imageId and _imageNameId used in the animation fill the dialog's two
				// image views.
				dialog = new Dialog(this,R.style.Theme_CustomDialog);
				dialog.setContentView(R.layout.dlg_getdrug);
    			Button btn = (Button) dialog.findViewById(R.id.btnDlgGet);
    			btn.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View v) {
        				sm.play(SoundManager.CLICK);
        				dismissDialog(2);
        				// The result code is 1 only for drawable i2. Every other item closes with
        				// RESULT_OK.
        				if(_imageId == R.drawable.i2){
	    					closeActivity(1, R.layout.main, false);
        				}else{
        					closeActivity(RESULT_OK, R.layout.main, false);
        				}
    				}
    			});
				ImageView img = (ImageView) dialog.findViewById(R.id.imgDrug);
				img.setImageResource(_imageId);
				ImageView imgName = (ImageView) dialog.findViewById(R.id.imgDrugName);
				imgName.setImageResource(_imageNameId);
    			break;
    		default:
    			// Any id other than 2 gets a plain dialog with a fixed title and no content.
    			dialog = new Dialog(this);
    			dialog.setTitle("実装されていません。");
    			break;
    	}
    	return dialog;
    }

    protected void execDestroy() {
		// sm is only assigned in execCreate, so this relies on execCreate having run first.
		sm.release();
    }
}
