/*
 * Shows one news column's web page in an embedded WebView and links it to the app's login.
 * readArguments takes the column, the parent column id and the page URL. initWebView attaches the
 * WebView to flNewsWebview with a link-handling client and a progress client, then loads that URL.
 * A checkuserlogin link either opens the login screen, leaving pendingUserInfoPost set so that
 * onResume posts later, or posts at once. postUserInfo2 sends the account data into the page's
 * script only while the page shares the column URL's host and scheme.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.base.WebViewBaseFragment;
import com.galvovex.reader.bean.Column;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.UrlUtil;
import com.tencent.smtt.sdk.WebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment extends WebViewBaseFragment
{

  @Bind(R.id.fl_news_webview)
  FrameLayout flNewsWebview;
  private String url;

  @Bind(R.id.pro_newslist)
  MaterialProgressBar proNewslist;
  private Column column = null;
  private String columnName = "";
  protected int parentColumnId = 0;
  /**
   * This is set when the page asks for user info, and onResume tries the post again while it stays
   * set.
   */
  private boolean pendingUserInfoPost = false;

  // Hands the logged-in user's info to the page's postUserInfo() script
  private void postUserInfo2()
  {
    final Account account = getAccountInfo();
    // With no logged-in account nothing is posted, and the flag is left unchanged.
    if (account != null)
      this.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          NewsWebViewFragment.this.pendingUserInfoPost = false;
          // The origin is checked on the UI thread at post time, so a page that has moved to
          // another origin since the request never gets the data.
          if (!NewsWebViewFragment.this.isColumnPage(NewsWebViewFragment.this.webView.getUrl()))
            return;
          String password = NewsWebViewFragment.this.context.getSharedPreferences("user_info", 0).getString("password", "0");
          // The info string is escaped because it sits inside a single-quoted JavaScript literal
          // in the javascript: URL.
          NewsWebViewFragment.this.webView.loadUrl("javascript: postUserInfo('" + escapeJs(Account.getPostUserInfo(account, password)) + "')");
        }
      });
  }

  // True when the page belongs to the same origin as this column's own URL
  private boolean isColumnPage(String pageUrl)
  {
    if (pageUrl == null || this.url == null)
      return false;
    Uri page = Uri.parse(pageUrl);
    Uri home = Uri.parse(this.url);
    // Both host and scheme must match, ignoring case. The same host over a different scheme gives
    // false, and so does a page with no host.
    return page.getHost() != null && page.getHost().equalsIgnoreCase(home.getHost())
        && page.getScheme() != null && page.getScheme().equalsIgnoreCase(home.getScheme());
  }

  private static String escapeJs(String value)
  {
    if (value == null)
      return "";
    // Backslashes are doubled first, because doubling them later would also double the ones just
    // added before quotes. For example, it's becomes it\'s.
    return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
        .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
  }

  @Override
  protected int getFragmentLayoutId()
  {
    return R.layout.news_webview_fragment;
  }

  @Override
  public void hideLoading()
  {
    this.proNewslist.setVisibility(8);
  }

  @Override
  protected void initListeners()
  {
  }

  @Override
  protected void initViews()
  {
  }

  @Override
  protected void initWebView()
  {
    super.initWebView();
    LogUtil.d(TAG, TAG + ",m_url:" + this.url);
    this.webView.setWebViewClient(new LinkWebViewClient());
    this.webView.setWebChromeClient(new ProgressWebChromeClient());
    this.flNewsWebview.addView(this.webView);
    this.webView.loadUrl(this.url);
  }

  @Override
  protected void loadData()
  {
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.pendingUserInfoPost)
    {
      // A login screen opened for checkuserlogin returns here, so the post happens once the
      // account exists. If there is still no account, nothing is sent.
      postUserInfo2();
      this.pendingUserInfoPost = false;
    }
    this.webView.onResume();
  }

  @Override
  protected void readArguments(Bundle bundle)
  {
    this.column = ((Column)bundle.getSerializable("column"));
    // The parent column id defaults to 0 when none was passed.
    this.parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
    this.url = bundle.getString("URL");
    // The column argument must be present, because its name is read right away.
    this.columnName = this.column.getColumnName();
  }

  @Override
  public void showError(String message)
  {
  }

  @Override
  public void showLoading()
  {
    this.proNewslist.setVisibility(0);
  }

  @Override
  public void showNetError()
  {
  }

  private class LinkWebViewClient extends BaseWebViewClient
  {
    private LinkWebViewClient()
    {
      super(ReaderApplication.getInstace().getApplicationContext());
    }

    @Override
    public void onPageFinished(WebView view, String link)
    {
    }

    @Override
    public void onPageStarted(WebView view, String link, Bitmap favicon)
    {
      // The bar is shown at each page start, and onProgressChanged hides it again at 100.
      NewsWebViewFragment.this.proNewslist.setVisibility(0);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String link)
    {
      boolean handled = false;
      // The base class still sees every link, but its return value is ignored.
      super.shouldOverrideUrlLoading(view, link);
      // A link whose suffix UrlUtil marks for external opening goes to whatever app handles
      // ACTION_VIEW.
      if ((!StringUtil.isEmpty(link)) && (UrlUtil.isOpenExternally(UrlUtil.getSuffix(link))))
      {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        NewsWebViewFragment.this.startActivity(intent);
      }
      else if (link.toLowerCase().startsWith("checkuserlogin"))
      {
        // The flag is set before the account check, so a login started here is followed by a post
        // in onResume.
        NewsWebViewFragment.this.pendingUserInfoPost = true;
        if (NewsWebViewFragment.this.getAccountInfo() == null)
        {
          Intent loginIntent = new Intent();
          loginIntent.setClass(NewsWebViewFragment.this.context, NewLoginActivity.class);
          Bundle bundle = new Bundle();
          bundle.putBoolean("isdetail", true);
          loginIntent.putExtras(bundle);
          NewsWebViewFragment.this.startActivity(loginIntent);
        }
        else
        {
          NewsWebViewFragment.this.postUserInfo2();
        }
      }
      else if (StringUtil.isUrl(link))
      {
        WebView.HitTestResult hitTestResult = NewsWebViewFragment.this.webView.getHitTestResult();
        if (hitTestResult != null)
        {
          int type = hitTestResult.getType();
          LogUtil.d(NewsWebViewFragment.TAG, NewsWebViewFragment.TAG + "-BaseFragment-hitType-" + type);
          // Only taps on links (hit types 7 and 8) open in a separate activity
          if ((type != 7) && (type != 8))
          {
            // For hit type 0 the link is loaded into this WebView by hand. Any other type that is
            // not a link just returns false.
            if (type == 0)
              view.loadUrl(link);
            return handled;
          }
          // Only http and https links open HomeServiceWebViewActivity. Other taps on links are
          // consumed without opening anything.
          if ((!StringUtil.isEmpty(link)) && ((link.startsWith("http://")) || (link.startsWith("https://"))))
          {
            Intent serviceIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", link);
            serviceIntent.putExtras(bundle);
            serviceIntent.setClass(NewsWebViewFragment.this.activity, HomeServiceWebViewActivity.class);
            NewsWebViewFragment.this.activity.startActivity(serviceIntent);
          }
          return true;
        }
        view.loadUrl(link);
        return handled;
      }
      // Links that are not external files, login requests or URLs are consumed and not loaded.
      return true;
    }
  }

  private class ProgressWebChromeClient extends BaseWebChromeClient
  {
    private ProgressWebChromeClient()
    {
      super(NewsWebViewFragment.this);
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
      // The view binder's unbind sets this field to null, so progress that arrives after unbinding
      // is ignored.
      if (NewsWebViewFragment.this.proNewslist != null)
      {
        if (progress == 100)
          NewsWebViewFragment.this.proNewslist.setVisibility(8);
        else
          NewsWebViewFragment.this.proNewslist.setVisibility(0);
      }
    }
  }
}
