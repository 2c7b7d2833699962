/*
 * Hosts a cocos2d game inside a GL surface view and connects it to in-app billing and a
 * full-screen AdMob interstitial. onCreate builds the view, sets up billing and starts loading the
 * ad. onStart attaches the director and picks the first scene from the UserOptions shop flag and a
 * resume flag. onPause/onResume pause the director and unregister/register the purchase observer.
 * onStop saves options, ends the director and unbinds billing. BuyItem maps a shop menu id to a
 * product, and the observer credits gold keys and reopens the shop scene once the purchase is
 * confirmed.
 */
package com.solriria.xmasslotchamp2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import bayaba.test.billing.BillingService;
import bayaba.test.billing.BillingService.RequestPurchase;
import bayaba.test.billing.BillingService.RestoreTransactions;
import bayaba.test.billing.Consts.PurchaseState;
import bayaba.test.billing.Consts.ResponseCode;
import bayaba.test.billing.PurchaseObserver;
import bayaba.test.billing.ResponseHandler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solriria.engine.SoundManager;
import com.solriria.logic.UserOptions;
import com.solriria.scene.SceneLogo;
import com.solriria.scene.SceneMenu;
import com.solriria.scene.SceneShop;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainActivity extends Activity {
	/**
	 * Created once in onCreate and re-attached to the shared director on every onStart.
	 */
	protected CCGLSurfaceView _glSurfaceView;
	private AdView adView;
	/**
	 * Set to true by the banner listener in _initAdMob once a banner has loaded.
	 */
	public boolean isOpenAd = false;
	private FrameLayout adViewLayout;
	private boolean bShowExitAlert = false;

	private InterstitialAd interstitial;
	
	/**
	 * Android runs onCreate, then onStart, then onResume. On first launch onStart therefore sees
	 * false and shows the logo scene. After a stop and restart, onResume has already set it, so
	 * onStart sees true and opens the menu.
	 */
	private boolean isStartWithResume = false;
	
	private String encoding = "UTF-8";
	

	/**
	 * Returns the same private "PrefName" file that the load helpers below read.
	 */
	public SharedPreferences getSharedPreferences() {
		SharedPreferences prefs = getSharedPreferences("PrefName",
				MODE_PRIVATE);
		return prefs;
	}

	/**
	 * The load helpers each reopen "PrefName" and fall back to a zero value when the key is
	 * absent: 0, false, 0L or 0.0f.
	 */
	public int loadInt(String Name) {
		SharedPreferences prefs = getSharedPreferences("PrefName",
				MODE_PRIVATE);
		int ret = prefs.getInt(Name, 0);
		return ret;
	}

	public boolean loadBoolean(String Name) {
		SharedPreferences prefs = getSharedPreferences("PrefName",
				MODE_PRIVATE);
		boolean ret = prefs.getBoolean(Name, false);
		return ret;
	}

	public long loadLong(String Name) {
		SharedPreferences prefs = getSharedPreferences("PrefName", MODE_PRIVATE);
		long ret = prefs.getLong(Name, 0);
		return ret;
	}

	public float loadFloat(String Name) {
		SharedPreferences prefs = getSharedPreferences("PrefName", MODE_PRIVATE);
		float ret = prefs.getFloat(Name, 0.0f);
		return ret;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes ahead of the GL
		// view setup.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(_glSurfaceView);
		
		// Billing is set up before the ad load starts. It registers the purchase observer and may
		// show the cannot-connect dialog.
		InitBiling();

		if(ConfigUtils.USE_AD_MOB_FULL)
		{
			_initAdMobFull();
		}
		
		isStartWithResume = false;
	}
	
	/**
	 * Starts loading one interstitial with a fresh AdRequest. The listener calls showInterstitial
	 * as soon as loading finishes, so the ad appears without any game action.
	 */
	private void _initAdMobFull() 
	{
		System.out.println("======= _init admob full");
        interstitial = new InterstitialAd(this);

        String strAdID = "ca-app-pub-0000000000000000/0000000000";           
        interstitial.setAdUnitId(strAdID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
			          @Override
			          public void onAdLoaded() {
			                         
			        	  System.out.println("======================= ADMOB FULL REAL LOADED");
			
			        	  // Show the interstitial as soon as it has loaded
			        	  showInterstitial();
			          }
        });
		
	}
	
    
    /**
     * Only logs; no ad view is made visible here.
     */
    public void showAd()
    {
    	System.out.println("====== SHOW ADMOB AD");
    }
    
    public void hideAd()
    {
    	
    }
    
    /**
     * Builds a centered medium-rectangle banner wrapped in a FrameLayout, using the unit id from
     * resources.
     */
    @SuppressWarnings("deprecation")
	private void _initAdMob()
    {
    	
    	 LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                 LayoutParams.WRAP_CONTENT);
         
    	 params.gravity = Gravity.CENTER;

        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));

        
        adView.setLayoutParams(params);

        adViewLayout = new FrameLayout(this);
        adViewLayout.setLayoutParams(params);
        adViewLayout.addView(adView);

        // addContentView layers the banner over the GL view instead of replacing it.
        this.addContentView(adViewLayout, params);
        
        this.hideAd();

        adView.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
                         
        	  System.out.println("======================= ADMOB REAL LOADED");

        	  MainActivity.this.isOpenAd = true;
        	
          }
        });

        
        System.out.println("======================= Init AdMob Android");
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	
	@Override
	public void onStart() {
		super.onStart();

				
		System.out.println("============= ON START");
		// The director must be attached to the surface before runWithScene can draw anything.
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		CCDirector.sharedDirector().setDeviceOrientation(2);
		CCDirector.sharedDirector().setDisplayFPS(false);
		// Sets a 60 frames-per-second frame interval.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

		SoundManager.getInstance().loadResource();
		
		// Stores a fixed 960x640 logical window size in the shared options for the scenes to use.
		UserOptions.getInstance().setWinWidth(960);
		UserOptions.getInstance().setWinHeight(640);
		
		CCScene scene;
		// The shop flag is checked first. If both it and the resume flag are true, the shop scene
		// wins over the menu.
		if(UserOptions.getInstance().isInShop())
		{
			scene = SceneShop.scene();
			CCDirector.sharedDirector().runWithScene(scene);
			
		}
		else if (this.isStartWithResume)
		{
			scene = SceneMenu.scene();
			CCDirector.sharedDirector().runWithScene(scene);
		}
		else
		{
			scene = SceneLogo.scene();
			CCDirector.sharedDirector().runWithScene(scene);

		}
		
	}
	
	
	
	/**
	 * Posts to the UI thread because interstitial calls must run there. When no ad is loaded yet,
	 * it only logs and nothing is shown.
	 */
	public void showInterstitial() {
	        runOnUiThread(new Runnable() {
			              @Override
			              public void run() {
			        	 
			            	  System.out.println("====== SHOW FULL ADMOB AD IN THREAD");

								              if (interstitial.isLoaded()) {
									
												  System.out.println("====== SHOW FULL ADMOB AD IN isLoaded");
									
												  interstitial.show();
													


								              }
			        	 	else
							{
								System.out.println("====== SHOW FULL ADMOB AD IN isNotLoaded");
							}
			              }
	        });
	 }

	@Override
	public void onPause() {
		super.onPause();
		// Stops the music and pauses the director. Unregistering the observer keeps purchase
		// callbacks from reaching a paused activity, and onResume undoes all three.
		SoundManager.getInstance().stopBGM();
		CCDirector.sharedDirector().pause();
		ResponseHandler.unregister(mPurchaseObserver);
	}

	@Override
	public void onResume() {
		// Set on every resume, so any later onStart, after a stop, skips the logo.
		this.isStartWithResume = true;
		super.onResume();
		CCDirector.sharedDirector().resume();
		ResponseHandler.register(mPurchaseObserver);
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	
	@Override
    public void onStop() {
        super.onStop();
        
        // Options are saved before the director ends. The next onStart re-attaches the view and
        // starts a new scene.
        UserOptions.getInstance().export();
        
        CCDirector.sharedDirector().end();
        
        mBillingService.unbind();
    }

	
	public void gotoFaceBook()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
		.parse("http://www.social.example/pages/app-dev"));
		startActivity(intent);
	}


	/**
	 * Dialog ids passed to showDialog when billing cannot connect or a purchase request fails.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	private BillingService mBillingService;
	private GamePurchaseObserver mPurchaseObserver;
	private Handler mHandler;

    
	/**
	 * The observer receives a handler created on the thread running onCreate. It is registered
	 * with ResponseHandler before the support check, and its onBillingSupported reacts to a
	 * supported result by restoring transactions.
	 */
	private void InitBiling() {
		
		mHandler = new Handler();
		mPurchaseObserver = new GamePurchaseObserver(mHandler);

		mBillingService = new BillingService();
		mBillingService.setContext(this);

		ResponseHandler.register(mPurchaseObserver);
		if (!mBillingService.checkBillingSupported()) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}

	}
	
	
	/**
	 * Menu ids 7 to 13 each select one of seven gold-key products; for example, 9 selects the
	 * 70-key product. Any other id leaves productId empty, and the request is still sent. When
	 * requestPurchase returns false, the billing-not-supported dialog is shown.
	 */
	public void BuyItem(int menuId) {

		System.out.println("====== BuyItem : " + menuId);

		String productId = "";
		if (menuId == 7) {
			productId = "kr.devstudio.xmasslotchamp2015.10goldkey";
		} else if (menuId == 8) {
			productId = "kr.devstudio.xmasslotchamp2015.25goldkey";
		} else if (menuId == 9) {
			productId = "kr.devstudio.xmasslotchamp2015.70goldkey";
		} else if (menuId == 10) {
			productId = "kr.devstudio.xmasslotchamp2015.150goldkey";
		} else if (menuId == 11) {
			productId = "kr.devstudio.xmasslotchamp2015.350goldkey";
		} else if (menuId == 12) {
			productId = "kr.devstudio.xmasslotchamp2015.1000goldkey";
		} else if (menuId == 13) {
			productId = "kr.devstudio.xmasslotchamp2015.2000goldkey";
		}

		// BILLING
		if (!mBillingService.requestPurchase(productId, "inapp",
				"REQUEST_PURCHASE")) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}
    
	
	/**
	 * Receives billing callbacks for this activity. A confirmed purchase is the only event that
	 * changes game state.
	 */
	private class GamePurchaseObserver extends PurchaseObserver {
		public GamePurchaseObserver(Handler handler) {
			super(MainActivity.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported, String type) {
			// A null type is treated the same as "inapp".
			if ((type == null) || type.equals("inapp")) {
				if (supported) {
					mBillingService.restoreTransactions();
				}
			}
		}

		@Override
		public void onPurchaseStateChange(PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {
			// Only PURCHASED acts. Canceled and refunded purchases leave the key count unchanged,
			// and states with no case are ignored.
			switch (purchaseState) {
			case PURCHASED:
				// Purchase confirmed: credit the gold keys and return to the shop
				creditPurchase(itemId);
				break;
			case CANCELED:
				break;
			case REFUNDED:
				break;
			}
		}

		/**
		 * Reads the current key count once and adds the pack size for the matching product id. The
		 * ids are distinct, so at most one branch runs: 40 keys plus the 25-key pack gives 65. An
		 * unknown id adds nothing, but the save and shop switch below still happen.
		 */
		private void creditPurchase(String productId) {
				int ngoldKey = UserOptions.getInstance().GetGoldKey();

				if ("kr.devstudio.xmasslotchamp2015.10goldkey"
						.equals(productId)) {
					ngoldKey += 10;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
				}
				
				if ("kr.devstudio.xmasslotchamp2015.25goldkey"
						.equals(productId)) {
					ngoldKey += 25;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
				}
				
				if ("kr.devstudio.xmasslotchamp2015.70goldkey"
						.equals(productId)) {
					ngoldKey += 70;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
				}
				
				if ("kr.devstudio.xmasslotchamp2015.150goldkey"
						.equals(productId)) {
					ngoldKey += 150;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
				}
				
				if ("kr.devstudio.xmasslotchamp2015.350goldkey"
						.equals(productId)) {
					
					ngoldKey += 350;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
				}
				
				if ("kr.devstudio.xmasslotchamp2015.1000goldkey"
						.equals(productId)) {
					
					ngoldKey += 1000;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
					
				}
				
				if ("kr.devstudio.xmasslotchamp2015.2000goldkey"
						.equals(productId)) {
					
					ngoldKey += 2000;
					UserOptions.getInstance().SetGoldKey(ngoldKey);
					
				}
				
				
				// The balance is saved right away. The shop flag makes a later onStart reopen the
				// shop, and replaceScene shows it now.
				UserOptions.getInstance().export();

				UserOptions.getInstance().setInShop(true);
				
				
				System.out.print("==============> buy success");
				CCDirector.sharedDirector().replaceScene(SceneShop.scene());
		}

		@Override
		public void onRequestPurchaseResponse(RequestPurchase request,
				ResponseCode responseCode) {
			// No response code leads to any action here; keys are credited only through
			// onPurchaseStateChange.
			if (responseCode == ResponseCode.RESULT_OK) {
			} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
			}
		}

		@Override
		public void onRestoreTransactionsResponse(RestoreTransactions request,
				ResponseCode responseCode) {
		}
	}
}
