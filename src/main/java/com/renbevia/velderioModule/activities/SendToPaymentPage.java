/*
 * Shows a payment page in a full-screen WebView built from intent extras. The "method", "data" and
 * "action" extras choose between POSTing UTF-8 form data and a plain load. Navigation stays inside
 * the WebView until a URL contains the configured return URL, compared case-insensitively. That
 * URL is then passed back in the "data" extra, using the "fragment" extra as the result code, and
 * the activity finishes. A progress dialog covers loading, pages with SSL errors are refused, and
 * any exception during setup closes the screen.
 */
package com.renbevia.velderioModule.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

import org.apache.http.util.EncodingUtils;

public class SendToPaymentPage extends Activity {

	private final String POST_METHOD = "post";

	public static Uri data = null;
	private IPaymentSystemHandler delegate;
	private WebView webview;
	private Handler handler;
	private Context mContext;
	private int loadCount = 0;
	private int fragmentOrdinalNumber;
	
	private NetworkConstants constants;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// The static field is reset on each launch, so a value from an earlier payment does not
		// carry over.
		data = null;
		mContext = this;
		try {
			constants = DataController.getInstance().getNetworkConstants();
			webview = new WebView(this);
			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setWebChromeClient(new WebChromeClient());
			setContentView(webview);
			webview.setWebViewClient(new WebViewClient() {
				private ProgressDialog progressDialog;

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					System.out.println("Method: 2" + url);
					// hand the result back to the caller once the return URL is reached
					if (!url.toLowerCase().contains(constants.getReturnUrl().toLowerCase())){
						webview.setWebChromeClient(new WebChromeClient());
						webview.loadUrl(url);
					}else {
						Intent intent = new Intent();
						intent.putExtra("data", url);
						// fragmentOrdinalNumber serves as the result code; when the "fragment"
						// extra is missing it defaults to -1, which equals Activity.RESULT_OK.
						setResult(fragmentOrdinalNumber, intent);
						finish();
					}
					return false;
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					// The dialog is created only before the first page finishes (loadCount still
					// 0) and only when no dialog is open, so later resource loads do not stack
					// dialogs.
					if (progressDialog == null && loadCount == 0
							&& mContext != null) {
						progressDialog = new ProgressDialog(mContext);
						progressDialog.setMessage(getString(R.string.loading));
						progressDialog.show();
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					try {
						loadCount++;

						if (loadCount > 0) {

							// The dismissal waits 3000 ms after each finished page, keeping the
							// dialog up briefly while the page settles.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (progressDialog != null
											&& progressDialog.isShowing()) {
										progressDialog.dismiss();
										progressDialog = null;
									}
								}
							}, 3000);

						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					handler.cancel(); // Reject pages with certificate errors
				}
			});

			Intent intent = getIntent();

			String method = intent.getStringExtra("method");
			String postData = intent.getStringExtra("data");
			String url = intent.getStringExtra("action");
			System.out.println("get postData: " + (postData != null));
			
			 fragmentOrdinalNumber = intent.getIntExtra("fragment", -1);
			 
			// A missing "method" extra throws a NullPointerException here, and the outer catch
			// finishes the activity.
			if (method.toLowerCase().equals(POST_METHOD)) {
				System.out.println("Method: ---- " +  "url: " + url);
				// The POST body is the "data" extra encoded as UTF-8 bytes, sent to the "action"
				// URL.
				webview.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
			} else {
				webview.loadUrl(intent.getStringExtra("action"));
			}

		} catch (Exception e) {
			finish();
		}

	}

}
