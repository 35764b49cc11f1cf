/*
 * Shows the snapshot image whose file path arrives in the "url" extra and offers two buttons: open
 * WeChat, or start a new avatar. Starting again, like the back key, opens MainActivity and
 * finishes this screen, since MainActivity finished itself when the result opened.
 */
package com.dravinex.hithithead.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravinex.hithithead.R;

public class ResultActivity extends BaseActivity implements View.OnClickListener{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		Intent intent = getIntent();
		if (intent!=null) {
				Bundle extras = intent.getExtras();
				// If the file cannot be decoded, decodeFile returns null and the image view keeps
				// its layout default.
				Bitmap bitmap = BitmapFactory.decodeFile(extras.getString("url"));
				if (bitmap!=null) {
					((ImageView)findViewById(R.id.result_image)).setImageBitmap(bitmap);
				}
		}
		findViewById(R.id.to_wechat).setOnClickListener(this);
		findViewById(R.id.once_again).setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,MainActivity.class));
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_wechat:
			// getLaunchIntentForPackage returns null when the package is not installed, which
			// shows a download hint instead.
			Intent intent = ResultActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			if (intent==null) {
				Toast.makeText(ResultActivity.this, getString(R.string.downloadWechat), Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break; 
		case R.id.once_again:
			startActivity(new Intent(this,MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
}
