/*
 * Lets the user post a Weibo status through the Weibo SDK and, if a checkbox is ticked, follow a
 * fixed account, then closes. onCreate builds the screen through coninit. Pressing send calls
 * update and, when ticked, create, and both go through request, which adds the stored access token
 * and hands the call to AsyncWeiboRunner. The activity finishes with result code 16 right after
 * issuing the calls, so it never waits for a reply.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class FollowWeibo extends Activity implements View.OnClickListener,RequestListener{

	public static final String API_SERVER="https://api.weibo.com/2";
	public static final String HTTPMETHOD_POST="POST";
	/**
	 * Static, so the token most recently read by request is shared by every instance of this
	 * activity.
	 */
	public static Oauth2AccessToken accessToken;
	private Button send;
	private EditText weibo;
	CheckBox cb;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.follow_weibo);
		
		coninit();
	}
	
	private void coninit(){
		cb = (CheckBox) findViewById(R.id.cb);
		cb.setOnClickListener(selOnClickListener);
		cb.setText("   "+getResources().getString(R.string.weibo_guanzhu));
		// The follow checkbox is hidden only when AppState.nickname is exactly the string "true";
		// any other value shows it.
		if (AppState.nickname.equals("true")) {
			cb.setVisibility(View.GONE);
		} else {
			cb.setVisibility(View.VISIBLE);
		}
		
		weibo = (EditText) findViewById(R.id.weibo);
		weibo.setHint("关注我们吧，能让你更方便的软件");
		weibo.setSelection(0);
		send   =(Button) findViewById(R.id.send);
		send.setText("发送");
		findViewById(R.id.weicancel).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
	}
	
    /**
     * Builds a POST to friendships/create.json that names the account both by uid and by
     * screen_name; request then adds the token.
     */
    public void create(long uid,String screen_name,RequestListener requestListener){
        WeiboParameters params=new WeiboParameters();
        params.add("uid", uid);
        params.add("screen_name", screen_name);
        String url=API_SERVER+"/friendships/create.json";
        request(url, params, HTTPMETHOD_POST, requestListener);
    }
    
	View.OnClickListener selOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Log.e("", "cb..."+cb.isChecked());
		}
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weicancel:
			// Cancel and send both return result code 16 with an empty Intent, so the caller
			// cannot tell them apart by result.
			FollowWeibo.this.setResult(16, new Intent());
			finish();
			break;
		case R.id.send:
			// No latitude or longitude is passed, so update() leaves both fields out.
			update("@demovendor " + weibo.getText().toString(), null, null, this);
			// The follow request goes out only when the box is ticked; the status update above is
			// sent either way.
			if(cb.isChecked()){
				create(1864610247L, "demovendor", this);
			}
			FollowWeibo.this.setResult(16, new Intent());
			finish();
			break;

		default:
			break;
		}
	}
	
	protected void request(String url,WeiboParameters params,String httpMethod,RequestListener requestListener)
	{
		// The token is reloaded on every call, so a token saved after this activity opened is
		// still the one sent.
		accessToken=AccessTokenKeeper.readAccessToken(this);
		params.add("access_token", accessToken.getToken());
        AsyncWeiboRunner.request(url, params, httpMethod, requestListener);
	}
	/**
	 * Posts content to statuses/update.json; long and lat are each added only when non-empty, so
	 * null or "" leaves that key out.
	 */
	public void update(String content,String lat,String lon,RequestListener requestListener){
        WeiboParameters params=new WeiboParameters();
        params.add("status", content);
        if(!TextUtils.isEmpty(lon))
        	params.add("long", lon);
        if(!TextUtils.isEmpty(lat))
        	params.add("lat", lat);
        String url=API_SERVER+"/statuses/update.json";
        request(url, params, HTTPMETHOD_POST, requestListener);
    }


	/**
	 * The response and both error callbacks have empty bodies, so the results of update and create
	 * never reach the user.
	 */
	@Override
	public void onComplete(String response) {
	}

	@Override
	public void onIOException(IOException e) {
	}

	@Override
	public void onError(WeiboException e) {
	}
	
}
